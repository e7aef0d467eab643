/*
 * Lays out a byline in one row: the fixed word "Oleh" in caption style, a 4dp gap, then the given
 * text in emphasised caption style.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.BaseText
import theme.LocalAppTypography

/**
 * modifier has no default, so every caller must pass one.
 */
@Composable
fun TextCreator(
    text: String,
    modifier: Modifier
) {
    Row(
        modifier = modifier
    ) {
        BaseText(
            text = "Oleh",
            style = LocalAppTypography.current.caption,
            modifier = Modifier
        )
        Spacer(modifier = Modifier.width(4.dp))
        BaseText(
            text = text,
            style = LocalAppTypography.current.captionEmphasis,
            modifier = Modifier
        )
    }
}
