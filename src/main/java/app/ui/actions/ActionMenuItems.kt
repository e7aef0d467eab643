/*
 * Adds ComponentRegistry helpers that wrap a labelled click action, or one TextClassification
 * entry at an index, into a menu item and append it in call order.
 */
package app.ui.actions

import android.view.textclassifier.TextClassification
import contextmenu.TextContextMenuAction
import contextmenu.TextContextMenuItem
import contextmenu.TextContextMenuRemoteActionItem

fun ComponentRegistry.addActionItem(
    key: Any,
    label: String,
    leadingIcon: Int = 0,
    onClick: (TextContextMenuAction) -> Unit
) {
    add(TextContextMenuItem(key, label, leadingIcon, onClick))
}

fun ComponentRegistry.addTextClassificationItem(
    key: Any,
    textClassification: TextClassification,
    index: Int
) {
    add(TextContextMenuRemoteActionItem(key, textClassification, index))
}
