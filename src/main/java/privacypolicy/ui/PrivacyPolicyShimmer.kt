/*
 * Draws a white, full-size loading placeholder with 16dp side padding. It shows two shimmering
 * bars, one full width and one 30% wide, followed by twenty full-width bars. Every bar is 28dp
 * tall with 4dp rounded corners and is followed by a 16dp gap.
 */
package privacypolicy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.molecules.shimmerPlaceholder
import androidx.compose.ui.graphics.Color

@Composable
fun TncShimmerLayout() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp)
                .clip(RoundedCornerShape(4.dp))
                .shimmerPlaceholder()
        )

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .height(28.dp)
                .clip(RoundedCornerShape(4.dp))
                .shimmerPlaceholder()
        )

        Spacer(modifier = Modifier.height(16.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Twenty rows of 28dp bar plus 16dp gap add up to 880dp, so the bars run past the
            // bottom of a typical phone screen.
            repeat(20) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(28.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmerPlaceholder()
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }


}
