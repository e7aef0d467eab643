/*
 * Lists the user actions on e-paper list items. Each action carries the item's list index, and all
 * of them except CancelDownload also carry the item itself.
 */
package epaper

import app.epaper3.Epaper2

sealed interface EpaperAction {
    data class CardClick(val index: Int, val item: Epaper2.EpaperData) : EpaperAction
    data class DownloadPressed(val index: Int, val item: Epaper2.EpaperData) : EpaperAction
    data class CancelDownload(val index: Int) : EpaperAction
    data class RemoveEpaper(val index: Int, val item: Epaper2.EpaperData) : EpaperAction
}
