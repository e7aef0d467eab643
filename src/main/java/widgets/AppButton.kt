/*
 * Draws a centred text label in a box that is clipped to a rounded shape, filled, outlined and
 * made clickable. The padding is applied innermost, so it sits inside the border and inside the
 * touch area.
 */
package widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A text chip with a rounded fill and border, as ChipBarList draws each item: a click and a long
 * click; [borderWidth] in dp.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    label: String,
    onLongClick: () -> Unit = {},
    fontSize: TextUnit,
    backgroundColor: Color,
    textColor: Color,
    borderColor: Color,
    cornerRadius: Dp,
    contentPadding: PaddingValues,
    borderWidth: Float,
    fontWeight: FontWeight,
    fontFamily: FontFamily,
) {
    // One shape serves clip, background and border, so fill and outline follow the same corners;
    // borderWidth becomes dp here, so 1.5f gives a 1.5 dp stroke.
    val shape = RoundedCornerShape(cornerRadius)
    // Modifier order matters here. Clipping before background keeps the fill and the click ripple
    // inside the rounded corners. Clickable comes before padding, so the whole chip, padding
    // included, takes touches.
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .border(BorderStroke(borderWidth.dp, borderColor), shape)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = label, color = textColor, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)
    }
}
