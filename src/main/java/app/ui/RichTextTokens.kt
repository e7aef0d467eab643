/*
 * Bundles rich-text styling: heading, block and inline styles, spacing and global typography.
 */
package app.ui

data class RichTextTokens(
    val headings: HeadingSet,
    val paragraph: TextStyleOverride,
    val quote: TextStyleOverride,
    val codeBlock: TextStyleOverride,
    val listMarker: TextStyleOverride,
    val inline: InlineTokens,
    val spacing: SpacingTokens,
    val global: GlobalTypography
) {
    /**
     * Empty, but lets companion extension functions be declared elsewhere.
     */
    companion object
}
