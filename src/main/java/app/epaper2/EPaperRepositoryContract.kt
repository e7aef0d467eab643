/*
 * Declares the e-paper repository operations. Local data is read through observable flows and
 * changed through one-shot suspending writes. Remote data is a list request delivered as a Flow of
 * ApiResult.
 */
package app.epaper2

import app.result.ApiResult
import app.storage.entity.LocalEpaper
import id.kompas.app.service.model.epaper.EpaperResponse
import kotlinx.coroutines.flow.Flow

interface EPaperRepositoryContract {
    /** Local Data */
    fun getEPapersByCategory(categoryName: String): Flow<List<LocalEpaper>>
    /**
     * Emits a set, so each value appears at most once.
     */
    fun getCategoryNames(): Flow<Set<String>>
    fun getAll(): Flow<List<LocalEpaper>>
    suspend fun deleteEPaperById(id: String)
    suspend fun insertEPaper(localEPaper: LocalEpaper): Long
    suspend fun deleteEPapers(items: List<LocalEpaper>)


    /** Remote Data */
    fun getEPaperList(
        bearer: String,
        baseUrl: String,
        sort: String?,
        startDate: String?,
        endDate: String?
    ): Flow<ApiResult<EpaperResponse>>
}
