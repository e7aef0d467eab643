/*
 * Models document content as a closed set of block kinds holding styled text, an image or a list;
 * list entries can carry a nested list, so lists form a tree.
 */
package app.ui

import androidx.compose.ui.text.AnnotatedString

internal sealed class Block {
    data class Heading(val level: Int, val text: AnnotatedString) : Block()
    data class Paragraph(val text: AnnotatedString) : Block()
    data class Quote(val text: AnnotatedString) : Block()
    data class CodeBlock(val text: AnnotatedString): Block()
    data class ListBlock(
        val ordered: Boolean,
        val items: List<ListEntry>,
        val typeAttr: Char?,
        val startIndex: Int
    ) : Block()
    data class Image(
        val src: String,
        val alt: String?,
        val width: Int?,
        val height: Int?,
        val alignment: ImageAlignment
    ) : Block()
    /**
     * When nested is non-null, that sub-list belongs under this entry's own text.
     */
    data class ListEntry(
        val text: AnnotatedString,
        val nested: ListBlock?
    )
}
