/*
 * Passes the refresh-token flow of a DataStoreRepository through unchanged.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import app.datastore.DataStoreRepository
import id.kompas.app.refactor.presentation.view.KompasApp
import kotlinx.coroutines.flow.Flow

/** Reads stored session values from the app's preferences file. */
class PreferenceUtils(private val repository: DataStoreRepository) {

    fun refreshToken(): Flow<String> = repository.getRefreshTokenFlow()

    companion object {
        // Each call builds a new wrapper and a new repository on the application context from
        // KompasApp.
        fun getDefault(): PreferenceUtils = PreferenceUtils(DataStoreRepository(KompasApp.getAppContext()))
    }
}
