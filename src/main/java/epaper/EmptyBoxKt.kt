/*
 * Renders an empty-state panel: an icon, a centered title and a centered description stacked top
 * to bottom on a full-width colored surface. The resource-id overload turns drawable and string
 * ids into a Painter and Strings, then hands them to the main overload, which does all layout and
 * styling. Callers of the resource-id overload cannot set icon size, text styles, colors or
 * spacing, so those always take the main overload's defaults.
 */
package epaper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppFonts
import theme.AppTheme

/**
 * Resolves the ids during composition with painterResource and stringResource. Only modifier,
 * backgroundColor and padding are passed through, so the icon stays 170.dp and the gaps stay 20.dp
 * and 8.dp.
 */
@Composable
fun EmptyBox(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.current.surface.primary,
    padding: PaddingValues = PaddingValues(20.dp, 20.dp, 20.dp, 50.dp)
) {
    EmptyBox(
        icon = painterResource(id = icon),
        title = stringResource(id = title),
        description = stringResource(id = description),
        modifier = modifier,
        backgroundColor = backgroundColor,
        padding = padding,
    )
}

/**
 * Default padding is 20.dp on start, top and end and 50.dp at the bottom, in the order start, top,
 * end, bottom. The color defaults read AppTheme.current when the composable is called.
 */
@Composable
fun EmptyBox(
    icon: Painter,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.current.surface.primary,
    padding: PaddingValues = PaddingValues(20.dp, 20.dp, 20.dp, 50.dp),
    iconSize: Dp = 170.dp,
    textStyleTitle: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    titleColor: Color = AppTheme.current.onSurface.primary,
    textStyleDescription: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    ),
    descriptionColor: Color = AppTheme.current.onSurface.secondary,
    spacing1: Dp = 20.dp,
    spacing2: Dp = 8.dp
) {
    // The caller's modifier comes first, and fillMaxWidth is added after it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor
    ) {
        // Padding is applied before fillMaxWidth, so the content width is the surface width minus
        // the horizontal padding. For example, a 360.dp surface leaves 320.dp for the texts with
        // the default padding.
        Column(
            Modifier
                .padding(padding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(iconSize)
            )

            // spacing1 is the gap between the icon and the title, and spacing2 is the gap between
            // the title and the description.
            Spacer(modifier = Modifier.height(spacing1))

            // Full width together with centered alignment keeps each wrapped line centered inside
            // the padded column.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = titleColor,
                textAlign = TextAlign.Center,
                style = textStyleTitle
            )

            Spacer(modifier = Modifier.height(spacing2))

            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = descriptionColor,
                textAlign = TextAlign.Center,
                style = textStyleDescription
            )
        }
    }
}
