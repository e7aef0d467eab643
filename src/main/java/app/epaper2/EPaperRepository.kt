/*
 * Connects the e-paper DAO, the remote data source, the CDN config service and the data store.
 * Local reads are exposed as DAO flows. Remote list requests run inside safeFlowApiCall and are
 * delivered as a Flow of ApiResult. Config loading tries the CDN first, then the stored copy. A
 * download is recorded only once its file reaches the expected size.
 */
package app.epaper2

import app.analytics.debug.DebugLogger
import app.cdn.CdnService
import app.datastore.AppDataStore
import app.library.EpaperDao
import app.mapper.toEPaperConfigEntities
import app.personalize.repository.safeFlowApiCall
import app.remote.RemoteDataSource
import app.result.ApiResult
import app.state.AppState
import app.storage.entity.LocalEpaper
import app.epaper5.EPaperHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import id.kompas.app.service.model.epaper.EpaperResponse
import java.io.File
import state.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EPaperRepository(
    private val remoteDataSource: RemoteDataSource,
    private val ePaperDao: EpaperDao,
    private val cdnService: CdnService,
    private val dataStoreRepository: AppDataStore
) : EPaperRepositoryContract {

    /**
     * distinctUntilChanged drops a list equal to the previous one, so collectors skip identical
     * re-emissions from the DAO.
     */
    override fun getEPapersByCategory(categoryName: String): Flow<List<LocalEpaper>> =
        ePaperDao.observeEpapersByCategory(categoryName).distinctUntilChanged()

    override fun getCategoryNames(): Flow<Set<String>> = categoryNames

    override suspend fun deleteEPaperById(id: String) {
        ePaperDao.deleteEpaper(id)
    }

    override fun getEPaperList(
        bearer: String,
        baseUrl: String,
        sort: String?,
        startDate: String?,
        endDate: String?
    ): Flow<ApiResult<EpaperResponse>> =
        safeFlowApiCall {
            // The request URL is built by EPaperHelper.buildUrl from the base URL and the optional
            // sort and date filters.
            remoteDataSource.getEPaperList(
                bearer,
                EPaperHelper.buildUrl(
                    baseUrl,
                    sort,
                    startDate,
                    endDate
                )
            )

        }

    override suspend fun insertEPaper(localEPaper: LocalEpaper): Long = ePaperDao.insertEpaper(localEPaper)

    override suspend fun deleteEPapers(items: List<LocalEpaper>) {
        // first: delete rows safely
        runCatching {
            // If this throws, runCatching swallows it and the file pass below still runs.
            val ids = items.map { it.id }
            ePaperDao.deleteEpapers(ids)
        }

        // second: delete files best-effort (NEVER affect DB deletion)
        runCatching {
            items.forEach { paper ->
                runCatching {
                    val f = File(paper.path)
                    if (f.exists()) f.delete()
                }
            }
        }
    }

    override fun getAll(): Flow<List<LocalEpaper>> = allEPapers

    private val allEPapers: Flow<List<LocalEpaper>> =
        ePaperDao.observeEpapers()
    /**
     * Collects the DAO's observed id list into a set, so duplicates collapse, and emits only when
     * the set changes.
     */
    private val categoryNames: Flow<Set<String>> =
        ePaperDao.observeEpaperIds().map { it.toSet() }.distinctUntilChanged()


    suspend fun getEpaperConfig(): List<EPaperConfigEntities> {
        return try {
            val config = cdnService.getEpaperConfig()
            val entities = config.map { it.toEPaperConfigEntities() }
            // The fresh config is stored before returning, so a later failure in the catch branch
            // has a copy to fall back on.
            dataStoreRepository.saveEpaperConfigs(entities.toMutableList())
            entities
        } catch (e: Exception) {
            DebugLogger.logError("EPaperRepository::getEpaperConfig::${e.localizedMessage}")
            // Fallback order is stored configs, then AppState.ePaperConfigured when those are null
            // or empty.
            dataStoreRepository.getEpaperConfigs().orEmpty().ifEmpty {
                AppState.ePaperConfigured
            }
        }
    }

    suspend fun getLocalEPapers(): List<LocalEpaper> = ePaperDao.getAllEpapers()

    // The older e-paper screen's calls, answered as UiState; a failing request still throws.
    suspend fun fetchDetail(bearer: String, sort: String, startDate: String = "", endDate: String = ""): UiState<EpaperResponse> =
        UiState.Success(remoteDataSource.getEPaperList(bearer, sort, startDate, endDate))

    // The most recently downloaded e-paper on the device.
    suspend fun getLatestEPaper(): UiState<LocalEpaper> =
        getLocalEPapers().maxByOrNull { it.downloadedDate }?.let { UiState.Success(it) }
            ?: UiState.Error("No e-paper downloaded yet", null)

    // Stores a finished download: the file at path must exist and hold all of its bytes.
    suspend fun downloadEPaper(id: String, path: String, key: String, thumbnail: String, totalBytes: Int): UiState<LocalEpaper> {
        val file = File(path)
        // Example: totalBytes 1000 with a 900-byte file returns Error, while a file of 1000 bytes
        // or more passes.
        if (!file.exists() || file.length() < totalBytes) return UiState.Error("EPaper $id is not fully downloaded", null)
        val item = LocalEpaper(id, path, key, thumbnail, 0, "", "", "", "", System.currentTimeMillis())
        // The row id returned by the insert is not used.
        insertEPaper(item)
        return UiState.Success(item)
    }
}
