/*
 * Context menu entry backed by a platform TextClassification and an index; its toString lists the
 * key, the classification and the index but has no label.
 */
package contextmenu

import android.view.textclassifier.TextClassification

class TextContextMenuRemoteActionItem(
    key: Any,
    val textClassification: TextClassification,
    val index: Int
) : ContextMenuItem(key) {

    override fun toString(): String {
        return buildString {
            append("TextContextMenuRemoteActionItem(")
            append("key=$key, ")
            append("textClassification=$textClassification, ")
            append("index=$index")
            append(")")
        }
    }
}
