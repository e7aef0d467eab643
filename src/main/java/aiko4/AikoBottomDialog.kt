/*
 * Shows a modal bottom sheet only while the visible flag is true. AikoBottomDialog fills the sheet
 * with a title and a message. AikoBottomDialogInternal builds the sheet: it opens fully expanded,
 * has rounded top corners, and draws its own handle bar from AikoSheetHeader. Below the bar sits a
 * scrollable column for the caller's content, and its height is capped at a fraction of the screen
 * height. A dismiss gesture only calls onDismissRequest. The sheet leaves composition only when
 * the caller passes visible = false.
 */
package aiko4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors
import app.ui.theme.hindFontStyle

/**
 * The default styles read LocalAppColors when the dialog is composed, so they follow the current
 * theme. sheetPaddingTop ends up as the corner radius of the sheet's top corners, not as padding.
 */
@Composable
fun AikoBottomDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    title: String,
    message: AnnotatedString,
    titleStyle: TextStyle = hindFontStyle(
        fontWeight = FontWeight.Bold,
        color = LocalAppColors.current.text.primary,
        fontSize = 20.sp, lineHeight = 30.sp
    ),
    messageStyle: TextStyle = hindFontStyle(
        fontWeight = FontWeight.Normal,
        color = LocalAppColors.current.text.secondary,
        fontSize = 16.sp, lineHeight = 24.sp
    ),
    sheetPaddingTop: Dp = 24.dp,
    sheetMaxHeightFraction: Float = 0.88f,
) {
    AikoBottomDialogInternal(
        visible = visible,
        onDismissRequest = onDismissRequest,
        sheetPaddingTop = sheetPaddingTop,
        maxHeightFraction = sheetMaxHeightFraction,
    ) {
        Text(
            text = title,
            style = titleStyle,
        )
        // The 5dp top and 27dp bottom padding add to the 16dp spacing between children and the
        // 16dp column padding. So the gap after the title is 21dp.
        Text(
            text = message,
            modifier = Modifier.padding(
                top = 5.dp, bottom = 27.dp
            ),
            style = messageStyle,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AikoBottomDialogInternal(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    sheetPaddingTop: Dp,
    maxHeightFraction: Float,
    containerColor: Color = LocalAppColors.current.surface.value,
    content: @Composable ColumnScope.() -> Unit,
) {
    // When hidden, the function returns before remembering a sheet state. Each time the sheet
    // reappears, it starts with a new state.
    when (visible) {
        false -> return
        else -> {
            // skipPartiallyExpanded = true removes the half-height stop, so the sheet is either
            // fully open or dismissed.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // dragHandle = null removes the built-in handle, since AikoSheetHeader draws the bar.
            // The window insets keep content clear of the navigation bar and the keyboard.
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                sheetState = sheetState,
                // Only the top corners are rounded
                shape = RoundedCornerShape(topStart = sheetPaddingTop, topEnd = sheetPaddingTop),
                containerColor = containerColor,
                dragHandle = null,
                contentWindowInsets = { WindowInsets.navigationBars.union(WindowInsets.ime) },
                properties = ModalBottomSheetDefaults.properties,
            ) {
                // The cap is screen height times the fraction. For example, on an 800dp-tall
                // screen with the default 0.88, the column can be at most 704dp tall, and anything
                // beyond that scrolls.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = LocalConfiguration.current.screenHeightDp.dp * maxHeightFraction)
                        .navigationBarsPadding()
                ) {
                    // The header sits outside the scrolling column, so it stays in place while the
                    // content scrolls.
                    AikoSheetHeader()
                    // The scroll state is remembered here, so the scroll position holds across
                    // recompositions for as long as the sheet stays visible.
                    Column(
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        content()
                    }
                }
            }
        }
    }
}

// Drag handle bar shown at the top of the sheet
@Composable
fun AikoSheetHeader(
    modifier: Modifier = Modifier,
    handleWidth: Dp = 60.dp,
    handleHeight: Dp = 4.5.dp,
    paddingTop: Dp = 14.dp,
    paddingBottom: Dp = 8.dp,
    textColor: Color = LocalAppColors.current.onSurface.muted,
    backgroundColor: Color = LocalAppColors.current.surface.value,
    cornerRadius: Dp = 8.dp,
) {
    // The outer box spans the full width and centres the bar. With the defaults, it is 14 + 4.5 +
    // 8 = 26.5dp tall.
    Box(
        modifier = modifier
            .background(color = backgroundColor)
            .fillMaxWidth()
            .padding(
                top = paddingTop,
                bottom = paddingBottom,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // textColor is used as the fill colour of the bar, not as a text colour.
        Box(
            modifier = Modifier
                .width(handleWidth)
                .height(handleHeight)
                .background(
                    color = textColor,
                    shape = RoundedCornerShape(cornerRadius)
                )
        )
    }
}
