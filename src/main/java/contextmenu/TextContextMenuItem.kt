/*
 * Context menu entry with a label, an int icon reference and a click callback that receives the
 * action.
 */
package contextmenu

class TextContextMenuItem(
    key: Any,
    val label: String,
    val leadingIcon: Int,
    val onClick: (TextContextMenuAction) -> Unit
) : ContextMenuItem(key) {

    override fun toString(): String {
        return "TextContextMenuItem(key=$key, label=\"$label\", leadingIcon=$leadingIcon)"
    }
}
