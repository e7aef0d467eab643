/*
 * Groups six heading style overrides and returns one of them for a numeric heading level.
 */
package app.ui

public data class HeadingSet(
    val h1: TextStyleOverride,
    val h2: TextStyleOverride,
    val h3: TextStyleOverride,
    val h4: TextStyleOverride,
    val h5: TextStyleOverride,
    val h6: TextStyleOverride,
) {
    public fun headingAt(level: Int): TextStyleOverride {
        // Any level outside 1 to 5, such as 0, -3 or 9, falls through to h6.
        return when (level) {
            1 -> h1
            2 -> h2
            3 -> h3
            4 -> h4
            5 -> h5
            else -> h6
        }
    }
}
