/*
 * Renders a captioned ad slot for a HeadlineItem.Ads entry, sized from a pixel size shared through
 * AppState.StateFlows.offsetFlow. Until a size is known, the caption and the ad use a fallback
 * based on the smaller of the screen width and 300dp. Once GoogleAdViewCompose is laid out with a
 * nonzero size, onGloballyPositioned writes that size into the flow. Because this composable
 * collects the same flow, the write recomposes it with the measured dimensions, and later
 * instances start from that size.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import components.BaseText as AppText
import app.ui.GoogleAdViewCompose
import app.ui3.getScreenSizeDp
import headline2.HeadlineItem
import androidx.compose.ui.text.font.FontWeight
import logging.Logger
import app.state.AppState
import app.ui.theme.AppFontFamily
import theme.LocalAppTypography
import app.ui3.shimmer

@Composable
fun AdDigitalSection(item: HeadlineItem.Ads) {
    // Null or non-showable ads render nothing at all, not even the caption.
    if (item.ads == null || !item.ads.isShowable()) {
        return
    }

    val adSize by AppState.StateFlows.offsetFlow.collectAsState()

    val density = LocalDensity.current
    // The flow holds pixels, so it is converted with the current density; for example, 900x750 px
    // at density 3.0 gives 300x250 dp.
    val adHeightDp = with(density) {
        DpSize(adSize.width.toDp(), adSize.height.toDp())
    }

    // This takes the screen width. Together with the 300dp default, it is passed to coerceAtMost to get
    // the fallback minimum used before any ad is measured.
    val screenHeight = getScreenSizeDp().width
    val defaultAdHeight = 300.dp
    // For example, a 360dp-wide screen gives 300dp, and a 280dp-wide screen gives 280dp.
    val minAdHeight = screenHeight.value.coerceAtMost(defaultAdHeight.value).dp

    var adLoaded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(vertical = 25.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            "Iklan - Gulir ke bawah untuk melanjutkan",
            LocalAppTypography.current.caption.copy(
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily
            ),
            Modifier
                .then(
                    if (adSize.width > 0) {
                        // Once a width is known, the caption matches the ad width exactly;
                        // otherwise it is only given a lower bound.
                        Modifier.width(adHeightDp.width)
                    } else {
                        Modifier.widthIn(min = minAdHeight)
                    }
                )
                .background(LocalAppColors.current.background.secondary)
                .padding(horizontal = 7.dp, vertical = 6.dp),
            LocalAppColors.current.text.caption,
            TextAlign.Center,
            1,
            TextOverflow.Ellipsis
        )

        // Until the ad has been measured, reserve a placeholder with a fixed aspect ratio
        val adModifier = if (adSize.height > 0) {
            Modifier.sizeIn(minWidth = adHeightDp.width, minHeight = adHeightDp.height)
        } else {
            // The fallback height is 0.833 of the width, so a 300dp minimum reserves about 250dp
            // of height.
            Modifier.sizeIn(minWidth = minAdHeight, minHeight = minAdHeight * 0.833f)
        }

        GoogleAdViewCompose(
            item.ads,
            Modifier
                .then(adModifier)
                .background(LocalAppColors.current.background.primary)
                .shimmer()
                .onGloballyPositioned { coordinates ->
                    // Share the measured ad size so later compositions can reuse it
                    if (coordinates.size.width > 0 && coordinates.size.height > 0) {
                        // Zero sizes are skipped, so a view that is not yet laid out cannot
                        // overwrite an earlier measurement in the shared flow.
                        AppState.StateFlows.offsetFlow.value = coordinates.size
                        Logger.debug("Ad size: " + coordinates.size)
                    }
                },
            false,
            { adLoaded = true },
            { adLoaded = false }
        )
    }
}
