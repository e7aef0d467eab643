package app.mapper

import app.epaper3.Epaper2
import app.storage.entity.LocalEpaper
import id.kompas.app.refactor.data.remote.dto.epaper.EPaperConfigDTO
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import id.kompas.app.service.model.epaper.EpaperResponse
import logging.Logger

/**
 * Rebuilds an EpaperData from a stored LocalEpaper. Stored key goes back to encrypt, and the
 * category, publication and date rebuild ePaperId.
 */
internal fun LocalEpaper.toEPaperData() : Epaper2.EpaperData {
    val edition : String = try {
        // The last " | "-separated segment of id becomes the publish date, so "X | Y" gives "Y".
        // An id without the separator is used whole, trimmed.
        val data = id.split(" | ").lastOrNull()
        data?.trim() ?: id
    } catch (e : Throwable) {
        id
    }
    Logger.d("toEPaperData: $this | $edition")
    return Epaper2.EpaperData(
        isPublished = true,
        categoryName = categoryName,
        edition = "",
        page = page,
        thumbnail = thumbnail,
        link = "",
        encrypt = key,
        date = edition,
        url = url,
        publication = publication,
        title = publicationName,
        filePath = path,
        downloadedDate = downloadedDate
    )
}

internal fun EpaperResponse.toEPaperIssue(categoryName : String) : Epaper2 {
    // A null data list yields an issue with no entries. Null fields default to empty strings,
    // false or zero. Every entry gets categoryName as its category.
    val data = this.data?.map {
        val data = Epaper2.EpaperData(
            isPublished = it.published ?: false,
            title = it.title ?: "",
            edition = it.edisi ?: "",
            page = it.pageCount ?: 0,
            thumbnail = it.thumbnail ?: "",
            link = it.link ?: "",
            encrypt = it.bit ?: "",
            date = it.publishDate ?: "",
            url = it.url ?: "",
            publication = it.publication ?: "",
            categoryName = categoryName
        )
        Logger.d("toEPaperEntity::$categoryName | $data")
        data
    } ?: emptyList()

    return Epaper2(
        code = code,
        data = data,
        errors = errors,
        message = message
    )
}

internal fun EPaperConfigDTO.toEPaperConfigEntities() : EPaperConfigEntities {
    return EPaperConfigEntities(
        id = id,
        title = title,
        desc = desc,
        timeDesc = timeDesc,
        isShownFilter = isShowFilter,
        isShownOnAndroid = isShownOnAndroid,
        urlApi = urlApi
    )
}

/**
 * A filePath or downloadedDate already on the item wins over the path and date arguments, and a
 * null path becomes an empty string. encrypt fills key.
 */
internal fun Epaper2.EpaperData.toEPaperDownload(path: String?, date: Long = 0L): LocalEpaper {
    return LocalEpaper(
        id = ePaperId,
        path = filePath ?: path.orEmpty(),
        page = page,
        thumbnail = thumbnail,
        url = url,
        publication = publication,
        publicationName = publicationName,
        categoryName = categoryName,
        key = encrypt,
        downloadedDate = downloadedDate ?: date,
    )
}
