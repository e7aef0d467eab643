/*
 * Builds the app's top toolbars as composables and holds no state of their own. The ToolbarColor
 * overload of KompasSecondaryToolbar turns the enum into a container and content color pair from
 * LocalAppColors. It passes that pair to the color overload, which builds a left-aligned bar with
 * a one-line bold title and a back button wired to the activity's back dispatcher. KompasToolbar
 * paints the container color behind a transparent Material 3 top app bar. Below the bar it places
 * a Box for extra content, with an optional divider pinned to the bottom.
 */
package app.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import id.kompas.app.R
import theme.LocalAppColors
import app.ui.theme.hindFontStyle as appTextStyle

/**
 * Only ToolbarColor.Blue gets the blue container and green200 content color. Every other value,
 * including Default, falls to green400 and green700, which match the color overload's own
 * defaults.
 */
@Composable
fun KompasSecondaryToolbar(
    title: String,
    modifier: Modifier = Modifier,
    isDismissAllowed: () -> Boolean = { true },
    toolbarColor: ToolbarColor = ToolbarColor.Default,
    showDivider: Boolean = true,
    actions: @Composable () -> Unit = {}
) {
    KompasSecondaryToolbar(
        modifier = modifier,
        title = title,
        isDismissAllowed = isDismissAllowed,
        containerColor = if (toolbarColor == ToolbarColor.Blue)
            LocalAppColors.current.background.blue500
        else
            LocalAppColors.current.background.green400,
        contentColor = if (toolbarColor == ToolbarColor.Blue)
            LocalAppColors.current.foreground.green200
        else
            LocalAppColors.current.content.green700,
        showDivider = showDivider,
        actions = actions
    )
}

/**
 * The title and the back arrow both use contentColor, while containerColor only fills the
 * background behind the bar.
 */
@Composable
fun KompasSecondaryToolbar(
    title: String,
    modifier: Modifier = Modifier,
    isDismissAllowed: () -> Boolean = { true },
    containerColor: Color = LocalAppColors.current.background.green400,
    contentColor: Color = LocalAppColors.current.content.green700,
    showDivider: Boolean = true,
    actions: @Composable () -> Unit = {}
) {
    // The owner can be null, leaving the back button with nothing to call. isDismissAllowed is
    // evaluated inside the click handler, so it is checked at each tap rather than at composition;
    // when it returns false, the tap is ignored.
    val onBackPressedDispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Passing isCenterAligned as false selects TopAppBar, so the title sits right after the back
    // icon instead of centered.
    KompasToolbar(
        modifier = modifier,
        isCenterAligned = false,
        showDivider = showDivider,
        containerColor = containerColor,
        title = {
            Text(
                text = title,
                style = appTextStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                ),
                color = contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    if (isDismissAllowed())
                        onBackPressedDispatcher?.onBackPressed()
                }
            ) {
                // AutoMirrored.Filled.ArrowBack flips in right-to-left layouts, so the arrow
                // points the right way in either direction.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = contentColor
                )
            }
        },
        actions = actions
    )
}

/**
 * The app bars get a transparent container so the Column's background shows through. The zero
 * windowInsets default means the bar adds no status-bar padding, so callers must handle insets
 * themselves.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KompasToolbar(
    modifier: Modifier = Modifier,
    isCenterAligned: Boolean = true,
    showDivider: Boolean = false,
    logoHeight: Dp = Dp.Unspecified,
    logo: Painter? = null,
    logoTint: Color = Color.Unspecified,
    containerColor: Color = LocalAppColors.current.background.green400,
    contentPadding: PaddingValues = PaddingValues(horizontal = 2.dp),
    windowInsets: WindowInsets = WindowInsets(0, 0, 0, 0),
    title: (@Composable () -> Unit)? = null,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Custom title if given, otherwise the app logo
    val titleContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.height(logoHeight),
            contentAlignment = Alignment.Center
        ) {
            // title?.invoke() returns Unit, which is never null, so the logo Icon is only drawn
            // when title itself is null. The logo falls back to the bundled drawable, and
            // Color.Unspecified leaves it untinted.
            title?.invoke() ?: Icon(
                painter = logo ?: painterResource(R.drawable.ic_logo_kompas_main_v1),
                contentDescription = "Logo Acme",
                tint = logoTint
            )
        }
    }
    // background comes before padding in the chain, so the container color also fills the padding.
    // With the default of 2.dp per side, only the bar's contents are inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(containerColor)
            .padding(contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isCenterAligned) {
            // zIndex(2f) makes the bar draw above the later content Box if the two ever overlap.
            CenterAlignedTopAppBar(
                title = titleContent,
                modifier = Modifier.zIndex(2f),
                navigationIcon = navigationIcon,
                actions = {
                    actions()
                },
                windowInsets = windowInsets,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        } else {
            TopAppBar(
                title = titleContent,
                modifier = Modifier.zIndex(2f),
                navigationIcon = navigationIcon,
                actions = {
                    actions()
                },
                windowInsets = windowInsets,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        }
        // The divider is composed after content, so it draws on top of it, aligned to the bottom
        // center of whatever height content gives the Box.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            content()
            if (showDivider) {
                ToolbarDivider(Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}
