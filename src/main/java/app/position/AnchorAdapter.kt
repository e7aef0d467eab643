/*
 * Turns an anchor into a position or text range: the writer maps the anchor to an index, then
 * resolves that index.
 */
package app.position

import slots.Anchor
import slots.PositionWriter
import slots.TextRange

class AnchorAdapter(val writer: PositionWriter) : AnchorResolver() {
    override fun getIndex(anchor: Anchor): Int {
        return writer.resolvePosition(writer.anchorIndex(anchor))
    }
    override fun getRange(anchor: Anchor): TextRange {
        return writer.rangeAt(writer.anchorIndex(anchor))
    }
}
