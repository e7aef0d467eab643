package app.compose.molecules

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.kompas.app.R

/**
 * Every parameter has a default. With none given, no icon is shown and the retry button still
 * renders but does nothing on click.
 */
@Composable
fun ErrorWebView(
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    @DrawableRes iconRes: Int = R.drawable.img_article_list_retrieve_error,
    onRetry: () -> Unit = {},
) {
    // Padding is applied after fillMaxWidth, so the children get the full width minus 50dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // iconRes is read only when showIcon is true. The icon's 20dp bottom padding adds to the
        // text's 15dp top padding, leaving a 35dp gap.
        if (showIcon) {
            // A null contentDescription makes the image decorative, so screen readers skip it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .width(120.dp)
                    .padding(bottom = 20.dp),
                contentScale = ContentScale.Fit,
            )
        }

        Text(
            text = stringResource(R.string.error_webview),
            modifier = Modifier
                .padding(top = 15.dp)
                .align(Alignment.CenterHorizontally),
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(resId = R.font.hind_regular)
            ),
            textAlign = TextAlign.Center
        )

        Button(
            onClick = onRetry,
            modifier = Modifier
                .padding(top = 10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = colorResource(id = R.color.bahama_blue_v5)
            ),
        ) {
            Text(stringResource(R.string.txt_epaper_muat_ulang), modifier = Modifier.padding(horizontal = 20.dp), fontSize = 15.sp)
        }
    }
}
