package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state.AppState
import app.util.isDevFlagOn

/**
 * Source form of the debug banner: draws [content] and, on a dev build while the enabled state is
 * on, a small [text] label at its top end.
 */
@Composable
fun DebugBannerText(text: String, content: @Composable () -> Unit) {
    if (!isDevFlagOn() || text.isEmpty()) return content()
    val enabled = AppState.StateFlows.showNetworkBanner.collectAsState()
    Box {
        content()
        if (enabled.value) Text(
            text, color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.TopEnd)
                .background(Color.Red, RoundedCornerShape(bottomStart = 20.dp))
                .padding(horizontal = 12.dp, vertical = 2.dp),
        )
    }
}
