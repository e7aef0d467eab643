package detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The article a login, sign-up, paywall or comment screen was opened from, handed on under the
 * extra "detailDataIntent" so that the screen can report it and return to it.
 */
@Parcelize
data class DetailData(
    val id: String? = null,
    val slug: String? = null,
    val contentId: String? = null,
    val detailId: String? = null,
    val docId: String? = null,
    val url: String? = null,
    val title: String? = null,
) : Parcelable
