/*
 * Exposes an AppDimensions through composition, so composables read spacing as
 * MaterialTheme.dimens.
 */
package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

/**
 * Readers with no provider above them get a default AppDimensions().
 */
val LocalDimens = compositionLocalOf { AppDimensions() }

val MaterialTheme.dimens: AppDimensions
    @Composable get() = LocalDimens.current
