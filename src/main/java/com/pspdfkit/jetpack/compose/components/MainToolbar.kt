/*
 * Draws a document viewer's top toolbar in Compose from a DocumentState. The menu configuration
 * flow is collected into state and split into ids shown as toolbar icons and ids shown in an
 * overflow dropdown. Clicking an enabled item calls documentState.toggleView with that id. The
 * `expanded` flag is shared by the overflow button, the dropdown's dismiss and click handlers, and
 * a menu-visible callback that is only registered once the document has loaded. The layout is a
 * Column holding the dropdown's anchor box, the TopAppBar and an optional title bar beneath it,
 * and the Column's measured height is reported through onHeightChanged.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.pspdfkit.compose.theme.UiColorScheme
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.compose.theme.getUiColors
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.MainToolbarMenuConfiguration
import com.pspdfkit.internal.ToolbarMenu
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import io.nutrient.ui.theme.WithUiTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The three icon slots get a tint: navigationIcon and actions receive the configuration's icon
 * color, and overFlowActions is appended inside the dropdown. A non-null overFlowActions alone is
 * enough to show the overflow button, even with no hidden menu items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun MainToolbar(
    modifier: Modifier = Modifier,
    documentState: DocumentState,
    colorScheme: UiColorScheme = getUiColors(),
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    customTitle: (@Composable (String) -> Unit)? = null,
    navigationIcon: @Composable (iconTint: Color) -> Unit = {},
    actions: @Composable RowScope.(iconTint: Color) -> Unit = {},
    overFlowActions: (@Composable ColumnScope.(iconTint: Color) -> Unit)? = null,
    onHeightChanged: ((Int) -> Unit)? = null,
) {
    val context = LocalContext.current

    // Runs updateConfiguration in a coroutine scoped to this composition, so that work is
    // cancelled when MainToolbar leaves the composition.
    val coroutine: CoroutineScope = rememberCoroutineScope()

    // The single open/closed flag of the overflow dropdown, written by the overflow button, by
    // dismiss, by item clicks and by the document's menu-visible callback.
    var expanded by remember { mutableStateOf(false) }

    val menuConfiguration by documentState.menuConfigurationState.collectAsState()

    // Keyed only on documentState.title, so a change to configuration.activityTitle alone does not
    // refresh it. activityTitle wins over title, and "" is used when both are null; for example,
    // activityTitle null and title "Report" gives "Report".
    val titleName by remember(documentState.title) {
        mutableStateOf(
            documentState.configuration.activityTitle ?: documentState.title ?: "",
        )
    }

    // Remembered without a key, so the resource is read once per entry into the composition.
    val titleInActionBar by remember {
        mutableStateOf(
            context.resources.getBoolean(
                com.pspdfkit.R.bool.pspdf__display_document_title_in_actionbar,
            ),
        )
    }

    // Last height passed to onHeightChanged; starting at 0 means the first nonzero measurement is
    // always reported.
    var toolbarHeight by remember { mutableIntStateOf(0) }

    // Refresh the menu configuration once the document is loaded
    LaunchedEffect(documentState.customPdfActions) {
        // This registration runs again whenever customPdfActions changes. Before the document
        // loads, only the overflow button and dismiss can open or close the menu.
        documentState.setOnDocumentLoadedCallback {
            coroutine.launch {
                documentState.updateConfiguration()
            }

            documentState.setOnMenuVisibleCallback { visible ->
                expanded = visible
            }
        }
    }

    // Recomputed only when a new menuConfiguration is emitted; together with overFlowIcons it
    // splits defaultMenuItemIds so each id appears in exactly one list.
    val actionIcons by remember(menuConfiguration) {
        mutableStateOf(
            menuConfiguration.getActionMenu(),
        )
    }
    val overFlowIcons by remember(menuConfiguration) {
        mutableStateOf(
            menuConfiguration.getHiddenMenu(),
        )
    }

    // Supplies the UiTheme.colors that every child below reads for backgrounds and text.
    WithUiTheme(colorScheme) {
        // This is a simple typical `Column` for a toolbar
        Column(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    onHeightChanged?.let {
                        // Skipping equal heights keeps the callback from firing on every layout
                        // pass; for example, heights 0, 168, 168 invoke it once with 168. The
                        // measured size covers the whole Column, including the title bar.
                        if (toolbarHeight != coordinates.size.height) {
                            toolbarHeight = coordinates.size.height
                            onHeightChanged.invoke(toolbarHeight)
                        }
                    }
                },
        ) {
            // Overflow menu anchored to the top end of the toolbar
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd,
            ) {
                // wrapContentSize(TopEnd) shrinks this box to its top end, so the DropdownMenu
                // opens from the toolbar's right corner.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.TopEnd),
                ) {
                    // The dropdown is closed before toggleView runs, so choosing an item always
                    // dismisses the menu.
                    DropDownBox(
                        visible = expanded,
                        menuItems = overFlowIcons,
                        overFlowActions = overFlowActions ?: {},
                        onDismiss = {
                            expanded = false
                        },
                        configuration = menuConfiguration,
                        onClick = { itemId: Int ->
                            expanded = false
                            documentState.toggleView(itemId)
                        },
                    )
                }
            }
            // Main toolbar implementation
            TopAppBar(
                modifier = Modifier
                    .zIndex(1F)
                    .shadow(4.dp),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = UiTheme.colors.mainToolbar.backgroundColor,
                ),
                windowInsets = windowInsets,
                title = {
                    if (customTitle != null) {
                        // A custom title is shown whether or not the resource enables the title,
                        // and it always receives titleName.
                        customTitle.invoke(titleName)
                    } else if (titleInActionBar) {
                        Text(
                            text = titleName,
                            color = UiTheme.colors.mainToolbar.textColor,
                        )
                    }
                },
                navigationIcon = {
                    navigationIcon.invoke(
                        Color(menuConfiguration.getIconColor()),
                    )
                },
                actions = {
                    for (item in actionIcons) {
                        // Disabled items are still drawn but ignore clicks; getItemAlpha on the
                        // tint is what shows their state.
                        IconButton(
                            onClick = {
                                if (menuConfiguration.isItemEnabled(item)) {
                                    documentState.toggleView(item)
                                }
                            },
                        ) {
                            Icon(
                                painter = painterResource(
                                    menuConfiguration.getItemIcon(
                                        item,
                                    ),
                                ),
                                contentDescription = menuConfiguration.getItemTitle(item),
                                tint = Color(menuConfiguration.getItemIconColor(item))
                                    .copy(alpha = menuConfiguration.getItemAlpha(item)),
                            )
                        }
                    }
                    actions.invoke(
                        this,
                        Color(menuConfiguration.getIconColor()),
                    )
                    if (overFlowIcons.isNotEmpty() || overFlowActions != null) {
                        // The button flips the shared flag, so a second tap closes a menu that is
                        // open.
                        IconButton(onClick = {
                            expanded = !expanded
                        },) {
                            Icon(
                                Icons.Outlined.MoreVert,
                                contentDescription = "More",
                                tint = UiTheme.colors.mainToolbar.textColor,
                            )
                        }
                    }
                },
            )
            // Placed after the TopAppBar, so when shown it sits below the toolbar and adds to the
            // height that is reported.
            TitleBar(visible = titleInActionBar, titleName, documentState.configuration)
        }
    }
}

/**
 * Lists the overflow item ids as rows, each with a tinted leading icon and a title, then appends
 * the caller's extra content. Clicks are forwarded only for enabled items.
 */
@Composable
private fun DropDownBox(
    visible: Boolean,
    menuItems: List<Int>,
    overFlowActions: @Composable ColumnScope.(iconTint: Color) -> Unit,
    onDismiss: () -> Unit,
    configuration: MainToolbarMenuConfiguration,
    onClick: (Int) -> Unit,
) {
    DropdownMenu(
        expanded = visible,
        onDismissRequest = {
            onDismiss.invoke()
        },
        modifier = Modifier.background(
            UiTheme.colors.mainToolbar.popup.backgroundColor,
        ),
    ) {
        // Ids keep their order from defaultMenuItemIds; a missing title is shown as an empty
        // string.
        for (item in menuItems) {
            DropdownMenuItem(
                text = {
                    Text(
                        text = configuration.getItemTitle(item) ?: "",
                        color = UiTheme.colors.mainToolbar.textColor,
                    )
                },
                onClick = {
                    if (configuration.isItemEnabled(item)) {
                        onClick.invoke(item)
                    }
                },
                leadingIcon = {
                    Image(
                        painter = painterResource(
                            id = configuration.getItemIcon(item),
                        ),
                        contentDescription = configuration.getItemTitle(item),
                        colorFilter = ColorFilter.tint(Color(configuration.getIconColor())),
                    )
                },
            )
        }
        // Custom overflow content always comes after the configured items and gets the same icon
        // color.
        overFlowActions.invoke(this, Color(configuration.getIconColor()))
    }
}

@Composable
private fun TitleBar(visible: Boolean, title: String?, configuration: PdfActivityConfiguration) {
    if (title != null) {
        // The overlay appears only when the title is not in the action bar and the configuration
        // enables it; visible=false with overlay enabled draws it, while visible=true never does.
        if (!visible && configuration.isShowDocumentTitleOverlayEnabled) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(UiTheme.colors.mainToolbar.backgroundColor)
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Bold 16sp text capped at two lines so a long document title cannot grow the bar
                // without limit.
                Text(
                    text = title,
                    color = UiTheme.colors.mainToolbar.titleTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                )
            }
        }
    }
}

// Items whose show-as-action mode is 2 are placed directly in the toolbar, the rest go to the overflow menu
private fun ToolbarMenu.MenuConfiguration.getActionMenu(): List<Int> {
    // Only ids whose mode equals exactly 2 are kept, in their original order.
    return defaultMenuItemIds.filter { id -> getShowAsAction(id) == 2 }
}

/**
 * The exact complement of getActionMenu, so every default id ends up either in the toolbar or in
 * the overflow menu.
 */
private fun ToolbarMenu.MenuConfiguration.getHiddenMenu(): List<Int> {
    return defaultMenuItemIds.filter { id -> getShowAsAction(id) != 2 }
}
