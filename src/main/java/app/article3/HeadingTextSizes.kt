/*
 * Maps a heading type and a size setting to a font size and spacing pair, and pulls a request id
 * out of header text. headingSize picks one of six rows by heading level, then pickBySize picks a
 * column by size name.
 */
package app.article3

object HeadingTextSizes {
    fun String.pickBySize(sizeSmall: SubHeadingDataSizeEntities, sizeMedium: SubHeadingDataSizeEntities, sizeLarge: SubHeadingDataSizeEntities, sizeXlarge: SubHeadingDataSizeEntities): SubHeadingDataSizeEntities {
        // Only exact lowercase "small", "medium" and "large" match; any other value, empty
        // included, falls to the extra-large choice.
        return when (this) {
            "small" -> sizeSmall
            "medium" -> sizeMedium
            "large" -> sizeLarge
            else -> sizeXlarge
        }
    }

    fun String.headingSize(fontSize: String): SubHeadingDataSizeEntities {
        // An empty type ignores fontSize entirely.
        if (isEmpty()) return SubHeadingDataSizeEntities(20f, 3f)
        return when (this) {
            "heading-1", "h1" -> fontSize.pickBySize(SubHeadingDataSizeEntities(20f, 3f), SubHeadingDataSizeEntities(24f, 4f), SubHeadingDataSizeEntities(32f, -3f), SubHeadingDataSizeEntities(36f, -3f))
            "heading-2", "h2" -> fontSize.pickBySize(SubHeadingDataSizeEntities(18f, 3f), SubHeadingDataSizeEntities(20f, 3f), SubHeadingDataSizeEntities(28f, 5f), SubHeadingDataSizeEntities(32f, -3f))
            "heading-3", "h3" -> fontSize.pickBySize(SubHeadingDataSizeEntities(16f, 3f), SubHeadingDataSizeEntities(18f, 3f), SubHeadingDataSizeEntities(24f, 4f), SubHeadingDataSizeEntities(28f, 5f))
            "heading-4", "h4" -> fontSize.pickBySize(SubHeadingDataSizeEntities(14f, 2f), SubHeadingDataSizeEntities(16f, 3f), SubHeadingDataSizeEntities(20f, 3f), SubHeadingDataSizeEntities(24f, 4f))
            "heading-5", "h5" -> fontSize.pickBySize(SubHeadingDataSizeEntities(12f, 2f), SubHeadingDataSizeEntities(14f, 2f), SubHeadingDataSizeEntities(18f, 3f), SubHeadingDataSizeEntities(20f, 3f))
            else -> fontSize.pickBySize(SubHeadingDataSizeEntities(10f, 2f), SubHeadingDataSizeEntities(12f, 2f), SubHeadingDataSizeEntities(16f, 3f), SubHeadingDataSizeEntities(18f, 3f))
        }
    }

    fun String.extractRequestId(): String {
        // Only the first matching line counts, and the text after its first colon is trimmed. If
        // no line matches, the result is an empty string.
        val headerLine = lines().firstOrNull { line: String -> line.startsWith("x-request-id:") }
        return headerLine?.substringAfter(":")?.trim() ?: ""
    }
    /** headingSize for callers that pass the heading type. */
    @JvmName("headingSizeOf") fun headingSize(type: String, textSize: String): SubHeadingDataSizeEntities = type.headingSize(textSize)
}
