/*
 * Draws a tab's header as a Surface holding a column: first the shared toolbar, with a menu button
 * on the left and up to four action buttons on the right, then the caller's content, which
 * receives title. Every button goes through ToolbarAction, which draws nothing when the callback
 * is null. A tab therefore picks its buttons by which callbacks it passes. elevation only sets the
 * shadow under the whole block.
 */
package hometoolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.KompasToolbar

/**
 * The toolbar of the dashboard's main tabs: the logo bar with the actions the tab passes, and
 * below it the tab's own content (its tab row), which gets [title] as its tag. An action without
 * a callback is not shown.
 */
@Composable
fun HomeToolbar(
    title: String,
    elevation: Dp = 0.dp,
    onMenuClick: (() -> Unit)? = null,
    onSearchClick: (() -> Unit)? = null,
    onNotificationClick: (() -> Unit)? = null,
    onBookmarkClick: (() -> Unit)? = null,
    onAccountClick: (() -> Unit)? = null,
    content: @Composable (tag: String) -> Unit = {},
) {
    // The shadow falls below the toolbar and the tab content together, since both sit in this one
    // Surface.
    Surface(shadowElevation = elevation) {
        Column(modifier = Modifier.fillMaxWidth()) {
            KompasToolbar(
                navigationIcon = {
                    ToolbarAction(onMenuClick, Icons.Filled.Menu, "Menu")
                },
                actions = {
                    ToolbarAction(onSearchClick, Icons.Filled.Search, "Cari")
                    ToolbarAction(onBookmarkClick, Icons.Filled.Bookmark, "Baca Nanti")
                    ToolbarAction(onNotificationClick, Icons.Filled.Notifications, "Notifikasi")
                    ToolbarAction(onAccountClick, Icons.Filled.AccountCircle, "Akun")
                },
            )
            // content runs after the toolbar inside the same full-width column, so whatever it
            // draws sits directly below the bar.
            content(title)
        }
    }
}

/**
 * On the right the order is fixed by the calls above: search, bookmark, notification, account. A
 * skipped action leaves no gap, because nothing is emitted for it.
 */
@Composable
private fun ToolbarAction(onClick: (() -> Unit)?, icon: ImageVector, description: String) {
    // Returning before IconButton means no empty touch target or space is left for a missing
    // action.
    if (onClick == null) return
    IconButton(onClick = onClick) {
        Icon(imageVector = icon, contentDescription = description, tint = Color.White)
    }
}
