/*
 * Pairs a titleBooks string with an isShow flag, defaulting to empty and false.
 */
package app.recommend

data class BannerBooks (
    val titleBooks: String = "",
    val isShow: Boolean = false,
)
