package app.routing

import android.content.Context

/** A link to open from a list: where it points, the list it was opened from, and its tag. */
data class LinkOpenParams(
    val context: Context,
    val url: String,
    val openFrom: String,
    val slug: String,
    val section: String,
)
