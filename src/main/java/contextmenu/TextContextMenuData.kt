/*
 * Holds the ordered list of context menu items and prints them one per line, tab-indented, for
 * debugging.
 */
package contextmenu

class TextContextMenuData(
    val components: List<ContextMenuItem>
) {

    override fun toString(): String =
        "TextContextMenuData(" +
                "components=${
                    components.joinToString(
                        separator = "\n\t",
                        prefix = "[\n\t",
                        postfix = "\n]"
                    )
                }" +
                ")"

    companion object {
        /**
         * Shared instance for a menu with no items.
         */
        val EMPTY = TextContextMenuData(emptyList())
    }
}
