package app.epaper5

import app.epaper3.EPaperResultV2
import app.state.AppState
import app.storage.entity.LocalEpaper
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Helper object untuk operasi yang berkaitan dengan ePaper.
 * Berisi utility functions untuk manipulasi URL, filtering, dan caching.
 */
object EPaperHelper {

    /**
     * Comparator untuk mengurutkan item ePaper berdasarkan timestamp menurun (terbaru dulu), lalu berdasarkan id menurun
     */
    val itemComparator: Comparator<LocalEpaper> = compareByDescending<LocalEpaper> { it.timestamp }
        .thenByDescending { it.id }

    /**
     * Menambahkan parameter sort dan rentang tanggal ke URL; URL asli dikembalikan jika tidak valid
     */
    fun buildUrl(baseUrl: String, sort: String?, startDate: String?, endDate: String?): String {
        // Parameters are appended in the order sort, startDate, endDate. Empty strings are treated
        // like null and add nothing. An existing parameter with the same name is kept, and a
        // second one is added.
        return baseUrl.toHttpUrlOrNull()?.newBuilder()?.apply {
            sort?.takeIf { it.isNotEmpty() }?.let { addQueryParameter("sort", it) }
            startDate?.takeIf { it.isNotEmpty() }?.let { addQueryParameter("startDate", it) }
            endDate?.takeIf { it.isNotEmpty() }?.let { addQueryParameter("endDate", it) }
        }?.build()?.toString() ?: baseUrl
    }

    /**
     * Mencari tab ePaper berdasarkan ID
     */
    fun findTabById(id: String, tabList: List<EPaperConfigEntities>?): EPaperConfigEntities? {
        // Only a null tabList falls back to AppState. An empty list does not fall back, and the
        // result is null.
        val configManager = tabList ?: AppState.ePaperConfigured
        return configManager.firstOrNull { it.id == id }
    }

    /**
     * Menormalisasi ID publikasi berdasarkan nama
     */
    fun normalizePublication(publication: String): String {
        // Checks run top to bottom: the kompas and pdf prefixes first, then substrings. So a name
        // containing both tribun and zalnorix maps to tribun-epaper. Unmatched names pass through
        // unchanged.
        return when {
            publication.startsWith("kompas", ignoreCase = true) -> "kompas-epaper"
            publication.startsWith("pdf", ignoreCase = true) -> "kompas-epaper"
            publication.contains("tribun", ignoreCase = true) -> "tribun-epaper"
            publication.contains("zalnorix", ignoreCase = true) -> "zalnorix-epaper"
            publication.contains("bobo", ignoreCase = true) -> "bobo-epaper"
            publication.contains("otomotif", ignoreCase = true) -> "otomotif-epaper"
            else -> publication
        }
    }

    /**
     * Menyimpan cache ID ePaper
     */
    fun saveTabCache(tabId: String?, result: EPaperResultV2) {
        if (tabId.isNullOrEmpty()) {
            KompasApp.showMessage("Gagal save local cache id ePaper")
            return
        }

        // This replaces any earlier cache for this tab with the IDs of this result only.
        AppState.cachedData[tabId] = result.ePaperList.map { it.ePaperId }
    }

    /**
     * Memfilter data yang sudah ada di cache; mengembalikan list kosong jika cache tab kosong
     */
    fun filterCachedItems(tabId: String, items: List<LocalEpaper>): List<LocalEpaper> {
        // A missing entry gives an empty list, just as an empty cache does, rather than the input.
        // Otherwise, items whose id matches a cached ePaperId are dropped.
        val cachedIds = AppState.cachedData[tabId] ?: return emptyList()
        if (cachedIds.isEmpty()) return emptyList()

        return items.filterNot { it.id in cachedIds }
    }

    /**
     * Logs what one fetch of a tab brought: its id, the number of issues and their range.
     */
    fun logResult(tabId: String?, result: EPaperResultV2) {
        logging.Logger.log(
            "EPaperHelper::$tabId: ${result.ePaperList.size} issues, " +
                "${result.earliestEpaper?.edition} to ${result.latestEpaper?.edition}"
        )
    }
}
