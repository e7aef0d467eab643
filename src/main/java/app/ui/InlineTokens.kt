package app.ui

/**
 * Groups one TextStyleOverride for each inline mark, from links to code spans.
 */
data class InlineTokens(
    val link: TextStyleOverride,
    val bold: TextStyleOverride,
    val italic: TextStyleOverride,
    val underline: TextStyleOverride,
    val strike: TextStyleOverride,
    val code: TextStyleOverride
)
