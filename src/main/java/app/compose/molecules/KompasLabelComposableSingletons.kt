/*
 * Holds one shared composable lambda that draws the label icon at a fixed 16dp, for slots that
 * take a no-argument composable.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.LabelIcon

object KompasLabelComposableSingletons {
  val contentLambda: @Composable () -> Unit = {
    LabelIcon(Modifier.size(16.dp))
  }
}
