/*
 * Holds screen state for an about-app view. getAboutAppData runs the use case in viewModelScope
 * and posts its result to aboutApp, while setItems posts a caller-supplied list of key-value rows
 * to items, which starts as an empty list.
 */
package id.kompas.app.refactor.presentation.view.home.akun.aboutapp.viewmodel

import app.about.AboutAppEntities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger
import app.compose.molecules.KeyValueItem
import usecase.aboutapp.GetAboutAppDataUseCase

class AboutAppViewModel(
    private val getAboutAppDataUseCase: GetAboutAppDataUseCase
) : ViewModel() {


    private val mutableAboutAppData = MutableLiveData<AboutAppEntities>()
    val aboutApp: LiveData<AboutAppEntities> = mutableAboutAppData



    private val mutableItems = MutableLiveData(emptyList<KeyValueItem>())
    val items: LiveData<List<KeyValueItem>> = mutableItems

    fun getAboutAppData() {
        viewModelScope.launch {
            try {
                val data = getAboutAppDataUseCase()
                mutableAboutAppData.postValue(data)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    fun setItems(data: List<KeyValueItem>){
        mutableItems.postValue(data)
    }
}
