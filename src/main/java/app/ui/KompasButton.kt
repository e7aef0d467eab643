/*
 * Renders two reusable Compose buttons. BaseButton stacks shape, background, border and click
 * handling onto the caller's modifier, adds long-press handling only when a config flag allows it,
 * then lays out an optional leading image or icon and a text label in a centred row. The leading
 * slot prefers a non-blank image URL, falls back to the painter, and otherwise stays empty.
 * AppIconButton wraps a single painter in a Material IconButton and reuses one id string for both
 * the test tag and the content description.
 */
package app.ui

import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors
import config.isLongPressEnabled
import extensions.withTestTag
import app.ui.theme.AppFontFamily
import app.ui.theme.defaultFontStyle as appTextStyle

// ---------------------------------------------------------------------------
// BaseButton
// Clickable row with an optional leading image or icon followed by text.
//
//   imageUrl  = loaded image shown before the text (takes priority over icon)
//   icon      = painter shown before the text when no imageUrl is given
//   textStyle = full style override; otherwise built from the font arguments
// ---------------------------------------------------------------------------

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.text.primary,
    borderColor: Color = Color.LightGray,
    height: Dp = Dp.Unspecified,
    borderWidth: Dp = 0.dp,
    cornerRadius: Dp = 8.dp,
    paddingValues: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 5.dp),
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    fontFamily: FontFamily = AppFontFamily,
    textStyle: TextStyle? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    imageUrl: String? = null,
    iconSize: Dp = 20.dp,
    spaceBetween: Dp = 5.dp,
    icon: Painter? = null,
) {
    // Clip comes before background so the fill follows the rounded corners, and the border uses
    // the same corner shape so both outlines match. The caller's modifier is applied first, so
    // anything it sets sits outside this styling.
    var buttonModifier = modifier
        .height(height)
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor)
        .border(BorderStroke(borderWidth, borderColor), RoundedCornerShape(cornerRadius))
        .clickable(onClick = onClick)

    // Long press handling is only attached when the feature is enabled
    if (isLongPressEnabled()) {
        // The combined handler is added after the plain clickable and gets the same onClick. When
        // the flag is off, onLongClick is never invoked.
        buttonModifier = buttonModifier.combinedClickable(
            role        = Role.Button,
            onLongClick = onLongClick,
            onClick     = onClick,
        )
    }

    // Padding is added after the click and background modifiers, so the padded area can still be
    // tapped and is still filled. spacedBy puts the gap only between children, so a text-only
    // button gets no extra space.
    Row(
        modifier              = buttonModifier.padding(paddingValues),
        horizontalArrangement = Arrangement.spacedBy(spaceBetween, Alignment.CenterHorizontally),
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        // A blank URL such as "   " counts as missing and falls through to the icon branch.
        if (!imageUrl.isNullOrBlank()) {
            // The icon painter is still passed along as placeholder, and the image is tinted with
            // contentColor just like the icon.
            NetworkImage(
                imageUrl,
                modifier    = Modifier.size(iconSize),
                placeholder = icon,
                tint        = contentColor,
            )
        } else if (icon != null) {
            Icon(
                painter            = icon,
                contentDescription = "",
                modifier           = Modifier.size(iconSize),
                tint               = contentColor,
            )
        }

        // A supplied textStyle replaces every font argument and contentColor for the label. The
        // leading image or icon still uses contentColor.
        val style = textStyle ?: appTextStyle(
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            color      = contentColor,
            fontSize   = fontSize,
        )

        // With the defaults (Clip, unlimited lines, at least one line) the label wraps freely and
        // is never ellipsized.
        Text(
            text     = text,
            overflow = overflow,
            maxLines = maxLines,
            minLines = minLines,
            style    = style,
        )
    }
}

// ---------------------------------------------------------------------------
// AppIconButton
// Icon only button; id is used both as test tag and content description.
// ---------------------------------------------------------------------------

@Composable
fun AppIconButton(
    painter: Painter,
    modifier: Modifier = Modifier,
    id: String = View.generateViewId().toString(),
    onClick: () -> Unit = {},
    tint: Color = LocalContentColor.current,
    size: Dp = 40.dp,
    iconSize: Dp = 24.dp,
) {
    // size sets the outer button (40dp by default) and iconSize (24dp) sizes the glyph inside.
    // IconButton centres its content, so the defaults leave 8dp on each side.
    IconButton(
        onClick  = onClick,
        modifier = modifier.size(size).withTestTag(id)
    ) {
        // The same id string is what accessibility services read, so a caller choosing an id sets
        // both the test tag and the spoken label.
        Icon(
            painter            = painter,
            contentDescription = id,
            modifier           = Modifier.size(iconSize),
            tint               = tint
        )
    }
}
