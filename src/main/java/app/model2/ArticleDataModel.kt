/*
 * Article metadata held as a Parcelable value, so it can be passed through Android Bundles and
 * Intents.
 */
package app.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Properties are nullable, but omitted arguments default to empty strings or false rather than
 * null.
 */
@Parcelize
data class ArticleDataModel(
    val lastArticle: String? = "",
    val articleType: String? = "",
    val slugAudio: String? = "",
    val title: String? = "",
    val terms: String? = "",
    val isFreemium: Boolean? = false
) : Parcelable
