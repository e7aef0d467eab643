/*
 * Declares a suspend-based contract for general app data (sidenav menu as a Flow, device
 * orientations, general data, ads settings and help content) plus cache refresh and clearing.
 */
package app.api

import ads.setting.AdsSetting
import id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.help.Help

interface GeneralDataService {

    suspend fun refreshAll()

    suspend fun clearCache()

    fun getSidenavMenu(): kotlinx.coroutines.flow.Flow<SidenavMenuEntities>

    suspend fun getDeviceOrientations(): List<DeviceOrientation>

    suspend fun getGeneralData(): GeneralDataDTO

    suspend fun getAdsSetting(): List<AdsSetting>

    /**
     * Unlike getDeviceOrientations, this returns a nullable list, so callers must handle null.
     */
    suspend fun loadDeviceOrientations(): List<DeviceOrientation>?

    suspend fun getQuestionAnswer(): Help?

}
