/*
 * Shows a modal dialog whose card springs up to zoomScale when isVisible turns true and shrinks to
 * dismissScale before reporting dismissal. One Animatable drives both the card's scale and,
 * through progress, its opacity. The system dismiss request, a tap on the backdrop and the
 * callback handed to content all run the same animateAndDismiss. DialogHeader gives content a
 * title row with a close button.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import extensions.clickableNoRipple
import extensions.consumeTouches
import extensions.rememberTouchState
import app.ui.theme.hindFontStyle as appTextStyle
import kotlinx.coroutines.launch

@Composable
fun ScalableAnimatedDialog(
    isVisible: Boolean,
    zoomScale: Float = 0.95f,
    dismissScale: Float = 0f,
    contentSpacing: Dp = 0.dp,
    cornerSize: Dp = 16.dp,
    dialogPadding: Dp = 30.dp,
    dialogMaxWidth: Dp = 360.dp,
    dialogMaxHeight: Dp = 600.dp,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.(() -> Unit) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts at 0 so the first show grows from nothing; because it is remembered, a later show
    // starts from wherever the last dismissal left it.
    val scale = remember { Animatable(0f) }
    // Opacity between 0 and 1, written from inside each animation's frame callback rather than
    // read from scale directly.
    var progress by remember { mutableFloatStateOf(0f) }
    val touchState = rememberTouchState()

    // Shrinks the dialog away quickly and only then reports the dismissal
    fun animateAndDismiss() {
        coroutineScope.launch {
            scale.animateTo(
                targetValue = dismissScale,
                animationSpec = spring(dampingRatio = 0.75f, stiffness = 10000f)
            ) {
                // During dismissal opacity follows scale one to one, so a scale of 0.5 gives alpha
                // 0.5; the clamp keeps alpha in range if the underdamped spring overshoots.
                progress = (value / 1f).coerceIn(0f, 1f)
            }
            // Runs only after animateTo returns, so the caller hides the dialog once the shrink
            // has finished.
            onDismissRequest()
        }
    }

    // Keyed on isVisible, so the zoom restarts each time the dialog is shown; turning it false
    // animates nothing here, and the dialog is removed by the check below.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            scale.animateTo(
                targetValue = zoomScale,
                animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f)
            ) {
                // Fade in proportionally to how far the zoom has progressed
                progress = (value / zoomScale).coerceIn(0f, 1f)
            }
        }
    }

    if (isVisible) {
        // Turning off the platform default width lets the backdrop box fill the whole window.
        Dialog(
            onDismissRequest = { animateAndDismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Full-screen backdrop; a tap outside the card dismisses with the shrink animation.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableNoRipple(touchState, onClick = { animateAndDismiss() }),
                contentAlignment = Alignment.Center
            ) {
                // Padding comes before widthIn, so the margin lies outside the 360 dp cap; scale
                // is capped at 1 so a spring overshoot past zoomScale never draws the card larger
                // than its laid-out size.
                Box(
                    modifier = Modifier
                        .padding(dialogPadding)
                        .widthIn(max = dialogMaxWidth)
                        .alpha(progress)
                        .scale(scale.value.coerceAtMost(1f))
                        .clip(RoundedCornerShape(cornerSize))
                        .background(Color.White)
                        .consumeTouches(touchState)
                ) {
                    // spacedBy with CenterVertically also centres the children when they are
                    // shorter than the column.
                    Column(
                        modifier = Modifier.heightIn(max = dialogMaxHeight),
                        verticalArrangement = Arrangement.spacedBy(contentSpacing, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Content gets the animated dismiss so its own buttons close the dialog
                        // the same way.
                        content { animateAndDismiss() }
                    }
                }
            }
        }
    }
}

/**
 * Title is centred across the full row width, with the close button overlaid at the end.
 */
@Composable
fun DialogHeader(
    title: String,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            )
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = appTextStyle(FontWeight.Bold, Color.Black, fontSize = 18.sp)
        )
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.CenterEnd),
            content = {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            })
    }
}
