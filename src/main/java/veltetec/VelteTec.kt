/*
 * Draws a full-screen timeout state: an image, a title, a subtitle and a retry button, stacked and
 * centred. The only outward effect is calling onRetry when the button is clicked. Colours come
 * from LocalAppColors and are read during composition, including the backgroundColor default, so
 * they follow whatever palette is provided at the call site.
 */
package veltetec

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import id.kompas.app.R
import image.themedPainterResource
import app.ui.TextBodyLargeSemiBold as textBodyLargeSemiBold
import app.ui.TextBodyMedium as textBodyMedium
import theme.LocalAppColors

/**
 * Every parameter has a default, so VelteTec() alone renders a complete screen whose button does
 * nothing.
 */
@Composable
fun VelteTec(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalAppColors.current.surface.background,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onRetry: () -> Unit = {},
) {
    // The caller's modifier is applied first, then fillMaxSize, then the background, then the
    // padding. As a result, the background covers the padded area, and contentPadding only insets
    // the centred content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        // wrapContentHeight keeps the column only as tall as its children, which lets the Box
        // centre it vertically. The 24dp horizontal padding keeps text away from the screen edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image's contentDescription reuses the title string, so accessibility services
            // announce the same text that the title below shows.
            Image(
                painter = themedPainterResource(R.drawable.img_timeout_light, R.drawable.img_timeout_dark),
                contentDescription = stringResource(R.string.title_timeout),
                modifier = Modifier.size(170.dp),
            )

            // Sets a fixed 20dp gap between the 170dp image and the title.
            Spacer(modifier = Modifier.height(20.dp))

            // This title uses app.ui.TextBodyLargeSemiBold through an import alias, not the
            // text.textBodyLargeSemiBold that TimeoutComposables uses. Its arguments are passed by
            // position.
            textBodyLargeSemiBold(
                stringResource(R.string.title_timeout),
                Modifier.wrapContentWidth(),
                TextAlign.Center,
                LocalAppColors.current.text.primary,
            )
            // The subtitle's 8dp top padding provides the spacing below the title, and it uses the
            // secondary text colour.
            textBodyMedium(
                stringResource(R.string.subtitle_timeout),
                Modifier
                    .wrapContentWidth()
                    .padding(top = 8.dp),
                TextAlign.Center,
                LocalAppColors.current.text.secondary,
            )

            // widthIn keeps the button at least 200dp wide even with a short label, and the 25dp
            // top padding separates it from the subtitle. Only containerColor is overridden; the
            // other button colours stay at the ButtonDefaults values.
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .wrapContentWidth()
                    .widthIn(min = 200.dp)
                    .padding(top = 25.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColors.current.button.container,
                ),
                content = TimeoutComposables.buttonContent,
            )
        }
    }
}
