/*
 * Exposes two StateHolder instances for observers: one typed for ListItem headlines and one for
 * String messages.
 */
package id.kompas.app.refactor.presentation.view.home.kid.viewmodel

import androidx.lifecycle.ViewModel
import authtoken.GetAccessTokenPrefUseCase
import state.holder.StateHolder
import app.ui.ListItem

class HeadlineV2ViewModel(private val accessTokenUseCase: GetAccessTokenPrefUseCase) : ViewModel() {

    val headlines = StateHolder<ListItem>()
    val messages = StateHolder<String>()

}
