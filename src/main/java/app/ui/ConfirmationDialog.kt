package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors
import app.ui.theme.hindFontStyle as bodyLarge

/**
 * Displays a reusable confirmation dialog with a title, a message, a dismiss button and a confirm button.
 *
 * @param visible Whether the dialog is visible.
 * @param onDismissRequest Callback when the dialog is dismissed or the dismiss button is tapped.
 * @param onConfirm Callback when the confirm button is tapped; returning true also dismisses the dialog.
 * @param title Dialog title text.
 * @param message Dialog message text.
 * @param confirmText Label for the confirm button.
 * @param dismissText Label for the dismiss button.
 * @param containerColor Container color of the dialog.
 * @param buttonColor Container color of the confirm button.
 * @param messageColor Text color of the dismiss button.
 */
@Composable
fun ConfirmationDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Boolean = { true },
    title: String,
    message: String,
    confirmText: String = "Ya, Lanjut",
    dismissText: String = "Batal",
    containerColor: Color = LocalAppColors.current.background.dialog,
    buttonColor: Color = LocalAppColors.current.button.primary,
    messageColor: Color = LocalAppColors.current.text.secondary,
    horizontalPadding: Dp = 10.dp,
    verticalPadding: Dp = 16.dp,
    spacing: Dp = 24.dp,
    cornerRadius: Dp = 360.dp,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true
) {
    // Arguments are passed by position, so their order must match AppDialog's parameters; the
    // three Dp values would swap silently without a compile error.
    AppDialog(
        visible,
        onDismissRequest,
        containerColor,
        horizontalPadding,
        verticalPadding,
        spacing,
        cornerRadius,
        dismissOnBackPress,
        dismissOnClickOutside
    ) {
        // Title and message colors come from LocalAppColors directly, so no parameter overrides
        // them.
        Text(
            text = title,
            style = bodyLarge(
                fontWeight = FontWeight.Bold,
                color = LocalAppColors.current.text.primary,
                fontSize = 18.sp,
                lineHeight = 24.sp
            )
        )

        // 12dp separates title from message, half the 24dp gap before the buttons.
        Spacer(Modifier.height(12.dp))

        Text(
            text = message,
            style = bodyLarge(
                fontWeight = FontWeight.Normal,
                color = LocalAppColors.current.text.muted,
                fontSize = 14.sp,
                lineHeight = 18.sp
            )
        )
        // This 24dp gap is fixed and does not follow the spacing parameter.
        Spacer(Modifier.height(24.dp))

        // SpaceBetween pins cancel to the left and confirm to the right. With the default
        // onConfirm, which returns true, confirm always dismisses.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // --- Cancel button (left)
            TextButton(
                onClick = onDismissRequest,
                shape = RoundedCornerShape(8.dp)
            ) {
                // messageColor styles this dismiss label, not the message, which always uses
                // text.muted.
                Text(
                    text = dismissText,
                    style = bodyLarge(
                        fontWeight = FontWeight.Bold,
                        color = messageColor,
                        fontSize = 16.sp,
                        lineHeight = 16.sp
                    )
                )
            }

            // Keeps at least 15dp between the buttons when their labels grow wide.
            Spacer(Modifier.width(15.dp))

            // --- Confirm button (right)
            Button(
                // Dismiss only when onConfirm allows it
                onClick = { if (onConfirm()) onDismissRequest() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = buttonColor
                ),
                shape = RoundedCornerShape(8.dp)
            ) {
                // Line height equals the 16sp font size, matching the dismiss label.
                Text(
                    text = confirmText,
                    style = bodyLarge(
                        fontWeight = FontWeight.Bold,
                        color = LocalAppColors.current.text.onPrimary,
                        fontSize = 16.sp,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}
