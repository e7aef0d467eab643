package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A dialog window holding [content] in a column on [containerColor]: the column keeps
 * [horizontalPadding] and [verticalPadding] from the window's edges, has rounded corners of
 * [cornerRadius] and insets its content by [spacing]. Nothing is shown while [visible] is false.
 */
@Composable
fun AppDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    containerColor: Color,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    spacing: Dp,
    cornerRadius: Dp,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (!visible) return
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clip(RoundedCornerShape(cornerRadius))
                .background(containerColor)
                .padding(spacing),
            content = content,
        )
    }
}
