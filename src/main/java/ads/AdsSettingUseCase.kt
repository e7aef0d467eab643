/*
 * Returns the ad settings list by delegating directly to the injected GeneralDataService.
 */
package ads

import ads.setting.AdsSetting
import app.api.GeneralDataService

class AdsSettingUseCase(
    private val repository: GeneralDataService,
) {
    suspend fun getAdsSetting(): List<AdsSetting> {
        return repository.getAdsSetting()
    }
}
