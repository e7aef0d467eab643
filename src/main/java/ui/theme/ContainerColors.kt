package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Container colors for the Aiko chat and the snack bar styles.
 */
data class ContainerColors(

    // Aiko - Chat Container
    val aikoChatMine: Color = Color.Unspecified,

    // Snack bar
    val snackBarError: Color = Color.Unspecified,
    val snackBarSuccess: Color = Color.Unspecified,
    val snackBarInfo: Color = Color.Unspecified
)
