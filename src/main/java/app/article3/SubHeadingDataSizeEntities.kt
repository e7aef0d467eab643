/*
 * Pairs a font size with an extra spacing value, both floats.
 */
package app.article3

data class SubHeadingDataSizeEntities(val sizeFont: Float, val spacingExtra: Float)
