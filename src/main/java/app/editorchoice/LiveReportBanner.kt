/*
 * Shows a tappable banner for a live report, but only once loading has finished and the report has
 * posts and a status of 2. LiveReportBanner decides whether the banner is shown. When visible is
 * true it wraps the content in an expand-and-fade animation, with enter and exit both lasting
 * durationMillis; otherwise it simply emits or omits the content. LiveReportContent lays out a
 * pulsing indicator, a one-line heading, one post's title and a thumbnail. A tap passes the whole
 * report back through onClick.
 */
package app.editorchoice

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import component.CirclePulseProgressV2
import live.report.LiveReportEntities
import id.kompas.app.R
import app.ui.KompasImage
import theme.LocalAppColors
import app.ui.theme.hindFontStyle

@Composable
fun LiveReportBanner(
    liveReport: LiveReportEntities?,
    loading: Boolean,
    visible: Boolean = true,
    durationMillis: Int = 250,
    onClick: (LiveReportEntities) -> Unit,
) {
    // A report counts as usable only with a non-empty post list and a status of exactly 2; any
    // other status hides it.
    fun LiveReportEntities.isUseable(): Boolean {
        return post.isNotEmpty() && status == 2
    }
    // The elvis turns a null report into false, so shown is false while loading, when liveReport
    // is null, or when the report fails isUseable. For example, loading false with three posts but
    // status 1 gives false.
    val shown = !loading && liveReport?.isUseable() ?: false
    // With visible set the banner is animated in and out, otherwise it is shown directly
    if (visible) {
        // AnimatedVisibility stays composed even when shown is false, so the exit animation can
        // run against content that is still present.
        AnimatedVisibility(
            visible = shown,
            enter = expandVertically(tween(durationMillis = durationMillis)) + fadeIn(tween(durationMillis = durationMillis)),
            exit = shrinkVertically(tween(durationMillis = durationMillis)) + fadeOut(tween(durationMillis = durationMillis)),
        ) {
            // The content lambda also runs during exit, when liveReport may already be null; the
            // let then leaves the shrinking area empty.
            liveReport?.let {
                LiveReportContent(it, onClick)
            }
        }
    } else {
        if (shown) {
            liveReport?.let {
                LiveReportContent(it, onClick)
            }
        }
    }
}

/**
 * The banner shows this content only after isUseable has seen a non-empty post list, which the
 * first() fallback below relies on.
 */
@Composable
private fun LiveReportContent(liveReport: LiveReportEntities, onClick: (LiveReportEntities) -> Unit) {
    // The pinned post if there is one, else the first post
    val firstPost = liveReport.post.find { it.isPinned } ?: liveReport.post.first()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.neuBackground().secondary)
            .clickable { onClick(liveReport) }
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        // weight(1f) gives the text the width left over after the 12dp gap and the 60dp image, so
        // long titles are cut off with an ellipsis instead of pushing the image away.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            Row(
                modifier = Modifier.padding(bottom = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CirclePulseProgressV2(
                    modifier = Modifier.padding(end = 5f.dp),
                    size = 15.dp,
                    color = LocalAppColors.current.baseColor().c_02,
                    expandDuration = 1200
                )
                // The bold fixed word is followed by the formatted string resource, with
                // highlightDate as its only format argument.
                val title = buildAnnotatedString {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("LANGSUNG")
                    }
                    append(stringResource(id = R.string.live_report_prefix_time_diff, formatArgs = arrayOf(liveReport.highlightDate)))
                }
                Text(
                    text = title,
                    modifier = Modifier.padding(end = 5f.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = hindFontStyle(
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp,
                        color = LocalAppColors.current.baseColor().c_02,
                        lineHeight = 1.4.em,
                    ),
                )
            }
            Text(
                text = firstPost.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = hindFontStyle(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    color = LocalAppColors.current.secondaryColor().black,
                    lineHeight = 1.4.em,
                ),
            )
        }
        // The thumbnail is a fixed 60dp square, so the row's height does not depend on the image.
        KompasImage(
            modifier = Modifier
                .padding(start = 12.dp)
                .size(60.dp),
            url = liveReport.thumbnail,
        )
    }
}
