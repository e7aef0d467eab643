package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.LocalAppColors

/** The mark an empty editor's-choice card shows: the primary colour on the active card, muted otherwise. */
@Composable
fun EmptyEditorChoiceIcon(modifier: Modifier = Modifier, isActive: Boolean = false) {
    Icon(
        imageVector = Icons.Filled.Star,
        contentDescription = null,
        modifier = modifier,
        tint = if (isActive) LocalAppColors.current.primary.main else LocalAppColors.current.neutral.main,
    )
}
