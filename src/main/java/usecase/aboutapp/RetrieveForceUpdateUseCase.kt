/*
 * Fetches the force-update config and saves its Android max and min versions, together with a
 * foreground version that is never null.
 */
package usecase.aboutapp

import app.datastore.AppDataStore
import app.repository.general.GeneralRepository
import app.util.VersionUtils

class RetrieveForceUpdateUseCase(
    private val repository: GeneralRepository,
    private val dataStore: AppDataStore
) {
    suspend operator fun invoke() {
        val response = repository.getForceUpdateConfig()
        response.android?.mobileVersion
        val maxVersion = response.android?.maxVersion
        val minVersion = response.android?.minVersion
        // The foreground version falls back to "2.39.1" when maxVersion is missing, or when
        // VersionUtils.isValid rejects it against that value.
        val version = maxVersion ?: "2.39.1"
        val foregroundVersion = if (VersionUtils.isValid(version, "2.39.1"))
            version
        else
            "2.39.1"
        // The raw max and min are saved as received, including nulls.
        dataStore.saveAppVersions(maxVersion, minVersion, foregroundVersion)
    }
}
