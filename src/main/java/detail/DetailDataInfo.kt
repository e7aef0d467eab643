package detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The book (title and ISBN) a paywall, login or sign-up screen was opened from, handed on under
 * the extra "detailDataIntent" in place of a DetailData.
 */
@Parcelize
data class DetailDataInfo(
    val title: String? = null,
    val isbn: String? = null,
) : Parcelable
