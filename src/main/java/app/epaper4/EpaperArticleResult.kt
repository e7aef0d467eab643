/*
 * Parcelable article entry with title, post name, page number and categories, plus a nullable
 * thumbnail link and permalink; @Parcelize generates its Parcel code.
 */
package app.epaper4

import android.os.Parcelable
import id.kompas.app.refactor.data.remote.dto.shared.Category
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpaperArticleResult(
        val title: String,
        val postName: String,
        val page: Int,
        val thumbnailLink: String?,
        val categories: List<Category>,
        val permalink: String?
) : Parcelable
