/*
 * Draws small rounded badges for article labels and a photo counter with Jetpack Compose. Each
 * named label only fixes a text and a text/background color pair from LocalAppColors, then hands
 * them to BaseKompasLabel, which clips, fills and pads one Row around an optional leading slot and
 * a single line of text. ArticleLabel resolves a label string through getLabelText and picks the
 * matching named label. PhotoCountLabel draws its own translucent black badge with a camera icon
 * and a number.
 */
package app.compose.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.label.getLabelText
import theme.LocalAppTypography
import app.ui.theme.hindFontStyle as appTextStyle
import id.kompas.app.R
import theme.LocalAppColors

@Composable
fun LabelTaja(
    modifier: Modifier = Modifier
) {
    // Uses the same text and background colors as LabelBebasAkses, so only the text tells the two
    // badges apart.
    BaseKompasLabel(
        "Bersponsor",
        LocalAppColors.current.neutral.strong,
        LocalAppColors.current.secondary.main,
        modifier = modifier
    )
}

@Composable
fun LabelWeekend(
    modifier: Modifier = Modifier
) {
    BaseKompasLabel(
        "Weekend",
        LocalAppColors.current.primary.main,
        LocalAppColors.current.primary.pale,
        modifier = modifier
    )
}

@Composable
fun LabelEksklusif(
    modifier: Modifier = Modifier
) {
    // The empty lambda is still non-null, so BaseKompasLabel adds its 4 dp spacer and the badge
    // shows a 4 dp gap before the text with nothing drawn in the slot.
    BaseKompasLabel(
        "Eksklusif",
        LocalAppColors.current.content.light,
        LocalAppColors.current.tertiary.light,
        leadingContent = { },
        modifier = modifier
    )
}

@Composable
fun LabelKompasBrief(
    modifier: Modifier = Modifier
) {
    BaseKompasLabel(
        "Kompas Brief",
        LocalAppColors.current.primary.deep,
        LocalAppColors.current.primary.muted,
        modifier = modifier,
    )
}

@Composable
fun LabelBebasAkses(
    modifier: Modifier = Modifier
) {
    BaseKompasLabel(
        "Bebas Akses",
        LocalAppColors.current.neutral.strong,
        LocalAppColors.current.secondary.main,
        modifier = modifier
    )
}

@Composable
fun LabelLiveReport(
    modifier: Modifier = Modifier
) {
    BaseKompasLabel(
        "Reportase Langsung",
        LocalAppColors.current.content.bright,
        LocalAppColors.current.primary.deep,
        modifier = modifier
    )
}

@Composable
fun LabelTuturVisual(
    modifier: Modifier = Modifier
) {
    BaseKompasLabel(
        "Tutur Visual",
        LocalAppColors.current.tertiary.soft,
        LocalAppColors.current.support.light,
        modifier = modifier
    )
}

@Composable
fun BaseKompasLabel(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    shape: Shape = RoundedCornerShape(4.dp),
    modifier: Modifier = Modifier,
    leadingContent: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
) {
    // Modifier order matters here: clip comes before background so the fill is cut to the shape,
    // and padding comes last so the space sits inside the colored area.
    Row(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingContent?.invoke()
        // The spacer depends on the slot being non-null, not on what it draws, so a label without
        // leading content starts directly with its text.
        if (leadingContent != null) {
            Spacer(modifier = Modifier.width(4.dp))
        }
        // maxLines = 1 keeps the badge one row tall, and any text longer than the width the parent
        // gives is cut off.
        Text(
            text = text,
            color = textColor,
            maxLines = 1,
            style = LocalAppTypography.current.label
        )
    }
}

@Composable
fun PhotoCountLabel(
    modifier: Modifier = Modifier,
    count: Int
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(Color.Black.copy(alpha = 0.5f))
            .padding(PaddingValues(horizontal = 8.dp, vertical = 3.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_camera_white_40),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(LocalAppColors.current.content.light)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The count is printed exactly as given, so 0 or a negative value appears unchanged.
        Text(
            count.toString(),
            color = LocalAppColors.current.content.light,
            style = appTextStyle(
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                lineHeight = 1.4.em
            )
        )
    }
}

// Shows the label that matches the article's label text; nothing when there is none.
@Composable
fun ArticleLabel(
    labelText: List<String>? = null,
    text: String? = null,
    modifier: Modifier = Modifier
) {
    // Null arguments become an empty list and an empty string before the call, so getLabelText
    // never receives null.
    val label = getLabelText(labelText ?: emptyList(), text ?: "")
    // A null or empty result skips the when entirely. Any string outside the five cases also draws
    // nothing, and that includes the texts of LabelLiveReport and LabelTuturVisual.
    if (!label.isNullOrEmpty()) {
        when (label) {
            "Bebas Akses" -> {
                LabelBebasAkses(modifier)
            }

            "Bersponsor" -> {
                // The text Bersponsor goes to LabelTaja, whose badge also reads Bersponsor.
                LabelTaja(modifier)
            }

            "Eksklusif" -> {
                LabelEksklusif(modifier)
            }

            "Kompas Brief" -> {
                LabelKompasBrief(modifier)
            }

            "Weekend" -> {
                LabelWeekend(modifier)
            }

            else -> {
            }
        }
    }
}
