/*
 * Loads app-wide configuration from the CDN service, stores the side-nav menu and deeplink config
 * through DAOs, caches device orientations in the datastore, and pushes values into AppState. On
 * construction it starts a collector that copies every non-null menu emitted by the DAO into
 * AppState through SidenavMenuSaver, so each menu write, remote or bundled, reaches AppState that
 * way. Device orientations go from the cache into AppState before the network is tried. On network
 * failure they fall back to the cache, then to built-in defaults.
 */
package app.repository.general

import ads.setting.AdsSetting
import android.content.Context
import app.api.GeneralDataService
import app.cdn.CdnService
import app.datastore.DataStoreRepository
import app.library.DeeplinkManagerDao
import app.library.SidenavMenuDao
import logging.Logger
import app.mapper.toDeeplinkEntities
import app.mapper.SidenavMenuMapper
import app.state.AppConstants
import app.state.AppState
import app.storage.entity.DeeplinkManagerEntity
import app.storage.entity.SidenavMenuRecord
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.general.ForceUpdateConfigDTO
import id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
import id.kompas.app.refactor.data.remote.dto.sidenav.v4.SidenavMenuItemDTO
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.help.Help
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import util.RawResourceReader

class GeneralRepository(
    private val appContext: Context,
    private val moshi: Moshi,
    private val cdnService: CdnService,
    private val sideNavDao: SidenavMenuDao,
    private val deeplinkManagerDao: DeeplinkManagerDao,
    private val datastoreRepository: DataStoreRepository
): GeneralDataService {

    init {
        // Keep the in-memory side nav menu in sync with the database
        GlobalScope.launch(Dispatchers.IO) {
            sideNavDao
                .observeSidenavMenus()
                .filterNotNull()
                .collect(SidenavMenuSaver)
        }
    }

    override suspend fun loadDeviceOrientations(): List<DeviceOrientation>? {
        // Any exception from the datastore read becomes null, so a failed read is treated the same
        // as an empty cache.
        return runCatching {
            datastoreRepository.getDeviceOrientations()
        }.getOrNull()
    }

    override suspend fun clearCache() {
        // Only reloads subscriptions from the datastore into AppState. Menus, deeplinks and
        // orientations are left untouched.
        AppState.setSubscriptions(datastoreRepository.getSubscriptions())
    }

    override fun getSidenavMenu(): Flow<SidenavMenuEntities> =
        sideNavDao.observeSidenavMenus()

    fun observeDeeplinkConfig(): Flow<DeeplinkManagerEntities?> =
        deeplinkManagerDao.observeDeeplinks()

    /**
     * Refreshes only the side-nav menu. A successful save reaches AppState through the init
     * collector.
     */
    override suspend fun refreshAll() {
        try {
            val remoteMenus = cdnService.getSidenavMenu()

            // konversi DTO Response→ Entities
            val entities: SidenavMenuEntities = SidenavMenuMapper.toSidenavMenuEntities(remoteMenus)

            // simpan entities ke DB
            sideNavDao.saveSidenavMenu(
                SidenavMenuRecord(entities = entities)
            )
        } catch (e: Exception) {
            // Takes the first value the DB flow emits. If a cached menu exists, the original error
            // is rethrown and the cached menu stays in place. If nothing is cached, the bundled
            // default is loaded and the error is swallowed.
            val cached = sideNavDao.observeSidenavMenus().firstOrNull()

            if (cached != null) {
                throw e
            } else {
                loadDefaultMenuFromRaw()
            }
        }
    }

    suspend fun refreshDeeplinkConfig() {
        // Unlike refreshAll there is no fallback here. CDN or mapping exceptions propagate to the
        // caller.
        val remote = cdnService.getDeeplinkManager()

        // konversi DTO Response→ Entities
        val entities = remote.toDeeplinkEntities()

        // simpan entities ke DB
        deeplinkManagerDao.saveDeeplinkConfig(
            DeeplinkManagerEntity(config = entities)
        )
    }

    override suspend fun getAdsSetting(): List<AdsSetting> =
        cdnService.getAdsSetting().toSettingList()

    override suspend fun getDeviceOrientations(): List<DeviceOrientation> {
        val cache = loadDeviceOrientations()

        Logger.debug("getDeviceOrientations::cache:$cache")

        // Publishing the cache first gives AppState orientations before the network call. The
        // fresh response is saved and returned but not published here.
        cache?.let { AppState.setOrientations(it) }

        return try {
            val response = cdnService.getDeviceOrientations()

            Logger.debug("getDeviceOrientations::result:$response")
            datastoreRepository.saveDeviceOrientations(response)

            response
        } catch (exception: Exception) {
            exception.printStackTrace()

            Logger.debug("getDeviceOrientations::error:${exception.localizedMessage}")

            // Example: the datastore read fails, so the cache is null. The CDN call also throws,
            // so the result is AppConstants.defaultOrientations.
            return cache ?: AppConstants.defaultOrientations
        }
    }

    override suspend fun getGeneralData(): GeneralDataDTO =
        cdnService.getGeneralData()

    /**
     * Any exception yields null, so callers cannot tell a failure from an empty response.
     */
    override suspend fun getQuestionAnswer(): Help? =
        try {
            cdnService.getQuestionAnswer()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    suspend fun getForceUpdateConfig(): ForceUpdateConfigDTO =
        cdnService.getForceUpdateConfig()

    /**
     * Returns without saving if the reader gives null, if the text is blank, or if Moshi parses to
     * null. Parse and read exceptions are logged and not rethrown.
     */
    suspend fun loadDefaultMenuFromRaw() {
        try {
            val jsonString = RawResourceReader.readRawResource(
                context = appContext,
                rawResourceId = R.raw.sidenav_menu_v4
            ) ?: run {
                Logger.warn("File sidenav_menu_default.json kosong atau tidak bisa dibaca.")
                return
            }

            if (jsonString.isBlank()) {
                Logger.warn("File sidenav_menu_default.json kosong atau tidak bisa dibaca.")
                return
            }

            // 2. Buat Tipe List menggunakan Moshi
            val type: Type = Types.newParameterizedType(List::class.java, SidenavMenuItemDTO::class.java)
            val adapter: JsonAdapter<List<SidenavMenuItemDTO>> = moshi.adapter(type)

            val defaultMenusDto: List<SidenavMenuItemDTO>? = adapter.fromJson(jsonString)

            if (defaultMenusDto != null) {
                // 3. Konversi ke Entities (Menggunakan SidenavMenuMapper.toSidenavMenuEntities)
                val entities: SidenavMenuEntities = SidenavMenuMapper.toSidenavMenuEntities(defaultMenusDto)

                // 4. Simpan ke Database
                sideNavDao.saveSidenavMenu(SidenavMenuRecord(entities = entities))
            }

        } catch (e: Exception) {
            Logger.error(e, "Gagal memuat atau mem-parse data Sidenav default dari raw.")
        }
    }

    /**
     * Stateless singleton used by the init collector. Each emission overwrites the AppState menu,
     * so the latest DB value wins.
     */
    object SidenavMenuSaver : FlowCollector<SidenavMenuEntities> {
        override suspend fun emit(value: SidenavMenuEntities) = saveSidenavMenu(value)

        private fun saveSidenavMenu(entities: SidenavMenuEntities) {
            AppState.setSidenavMenu(entities)
        }
    }
}
