package ads

import ads.setting.AdsSetting
import app.api.AdsRepository

class AdsSettingUseCase(
    private val repository: AdsRepository,
) {
    /**
     * Forwards to the repository unchanged; no caching or filtering here.
     */
    suspend fun getAdsSetting(): List<AdsSetting> {
        return repository.getAdsSetting()
    }
}
