/*
 * Recognises a separator by reference identity with the shared separator object, not by type or
 * equality.
 */
package app.ui.actions

import contextmenu.Component
import contextmenu.ErrorStateHelper

fun Component?.isSeparator(): Boolean {
    return this === ErrorStateHelper.separator
}
