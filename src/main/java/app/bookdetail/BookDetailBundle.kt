/*
 * Carries one book's details between Android components as a Parcelable. Each optional text field
 * defaults to an empty string but also accepts null.
 */
package app.bookdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookDetailBundle(
    val title: String,
    val exist: Boolean,
    val slug: String,
    val author: String,
    val publisher: String,
    val date: Int,
    val isbn: String,
    val img: String,
    val url: String? = "",
    val synopsis: String,
    val startDate: String? = "",
    val endDate: String? = "",
    val path: String? = "",
    val type: String? = ""
) : Parcelable
