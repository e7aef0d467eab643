package app.data.logo

import app.cdn.CdnService
import app.library.ThemeDao
import logging.Logger
import app.storage.entity.LocalLogoEntity
import app.util.isDevFlagOff
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import id.kompas.app.refactor.data.remote.dto.logo.LogoApiResponse
import id.kompas.app.refactor.data.remote.dto.logo.PlatformBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Keeps locally stored logo images in step with logo URLs from the API, downloading image bytes
 * only for new or changed URLs.
 */
class LogoRepository(
    private val localSource: ThemeDao,
    private val cdnSource: CdnService,
) {
    /**
     * Returns only entries present in apiData, using each bundle's android variant; stored
     * entities whose key and theme no longer appear in the API are left out of the result.
     */
    suspend fun buildEntitiesFromApi(
        apiData: Map<String, PlatformBundle>,
        currentEntities: List<LocalLogoEntity>,
    ): List<LocalLogoEntity> {
        val entities = mutableListOf<LocalLogoEntity>()

        apiData.values.forEach { platform ->
            val variant = platform.android
            val key = variant.key

            listOf(
                "light" to variant.light,
                "dark" to variant.dark,
            ).forEach { (theme, url) ->
                if (url.isNotEmpty()) {
                    // For example, key "k" with theme "dark" gives id "k_dark", which is matched
                    // against stored entities.
                    val id = "${key}_$theme"
                    val existing = currentEntities.find { it.id == id }

                    // A missing entity or a changed URL triggers a download; an unchanged URL
                    // reuses the stored bytes without network access.
                    if (existing == null || existing.urlString != url) {
                        Logger.tree.info("buildEntitiesFromApi::urlString: ${existing?.urlString} == url:$url")
                        val bytes = downloadAsBytes(url)
                        Logger.tree.debug("buildEntitiesFromApi::bytes: $bytes")

                        // A failed download leaves this id out of the result, so the sync step
                        // deletes any stored copy of it.
                        if (bytes != null) {
                            entities.add(
                                LocalLogoEntity(
                                    id = id,
                                    key = key,
                                    urlString = url,
                                    fileImage = bytes,
                                    theme = theme,
                                ),
                            )
                        }
                    } else {
                        entities.add(existing)
                    }
                }
            }
        }

        // Per-entity details are logged only when isDevFlagOff() returns true.
        if (isDevFlagOff()) {
            entities.forEach {
                Logger.tree.info(
                    "buildEntitiesFromApi::" +
                        "Entity built: id=${it.id}, key=${it.key}, theme=${it.theme}, " +
                        "url=${it.urlString}, size=${it.fileImage.size}",
                )
            }
        }
        return entities
    }

    /**
     * Reads the whole response into memory on the IO dispatcher; any Exception is logged and
     * turned into null.
     */
    private suspend fun downloadAsBytes(url: String): ByteArray? =
        try {
            withContext(Dispatchers.IO) {
                FirebasePerfUrlConnection.openStream(URL(url)).use { it.readBytes() }
            }
        } catch (e: Exception) {
            Logger.tree.error(e, "Failed to download logo: $url")
            null
        }

    suspend fun fetchDynamicLogo(): LogoApiResponse = cdnSource.getDynamicLogo()

    fun observeLogo(
        key: String,
        theme: String,
    ) = localSource.observeTheme(key, theme)

    /**
     * Return true if logo updated,
     * Syncs logo data from API to local DB:
     * 1. Compare existing URLs
     * 2. Download only new/changed images
     * 3. Replace DB contents
     */
    suspend fun syncLogosFromApi(apiData: Map<String, PlatformBundle>): Boolean {
        // Stored entities serve both as the download cache for the build step and as the baseline
        // for change detection.
        val currentEntities = localSource.getAllThemes()
        val entities = buildEntitiesFromApi(apiData, currentEntities)

        // Compare deeply (including size and bytes equality)
        if (currentEntities.size == entities.size &&
            currentEntities.all { current ->
                entities.any { new ->
                    new.id == current.id &&
                        new.urlString == current.urlString &&
                        new.fileImage.contentEquals(current.fileImage)
                }
            }
        ) {
            return false
        }

        Logger.tree.info("syncLogosFromApi::Detected logo changes, updating local DB...")
        // Clearing before inserting removes entries the API no longer lists; inserting alone would
        // keep them.
        localSource.clearThemes()
        localSource.insertThemes(entities)
        return true
    }
}
