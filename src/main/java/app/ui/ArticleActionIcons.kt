/*
 * Each icon is tinted with the theme's primary icon colour from LocalAppColors, so it follows the
 * current theme; size and placement come only from the caller's modifier.
 */
package app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import id.kompas.app.R
import theme.LocalAppColors

/** The icons and shimmer boxes of an article's action row (comment, share, bookmark). */
@Composable
fun TextBadgeCount(modifier: Modifier = Modifier) =
    Icon(Icons.Filled.Email, contentDescription = "Comment", modifier = modifier, tint = LocalAppColors.current.icon.primary)

@Composable
fun ShareIcon(showShare: Boolean, modifier: Modifier = Modifier) {
    // When showShare is false nothing is composed, so the row leaves no space for the share icon.
    if (showShare) Icon(Icons.Filled.Share, contentDescription = "Share", modifier = modifier, tint = LocalAppColors.current.icon.primary)
}

/**
 * Unlike the other two icons, this one is drawn from an app drawable rather than a Material
 * vector.
 */
@Composable
fun BookmarkIcon(modifier: Modifier = Modifier) =
    Icon(painterResource(R.drawable.ic_bookmark), contentDescription = "Bookmark", modifier = modifier, tint = LocalAppColors.current.icon.primary)

/**
 * The width is added after the caller's modifier and the brush, which may be null, is handed to
 * Shimmer unchanged.
 */
@Composable
fun ShimmerBox(brush: Brush?, modifier: Modifier = Modifier, width: Dp) = Shimmer(brush, modifier.width(width))
