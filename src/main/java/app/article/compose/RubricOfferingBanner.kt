/*
 * Shows the in-list subscription offer as a card with a heading, a line of text and a button; the
 * button is the only action and calls onClick.
 */
package app.article.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors

/**
 * The subscription offer between the articles of a rubric, for readers without a subscription.
 */
@Composable
fun RubricOfferingBanner(onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // Modifier order matters here: the first 16dp padding is a margin outside the card colour, and
    // the second is padding inside it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp).background(colors.surface.card).padding(16.dp)
    ) {
        Text("Akses tanpa batas", color = colors.content.primary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(
            "Berlangganan untuk membaca semua artikel.",
            color = colors.content.secondary,
            fontSize = 13.sp,
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp)
        )
        // The button is filled with the brand colour, and its label uses the bright content colour
        // drawn on that fill.
        Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = colors.brand.primary)) {
            Text("Berlangganan", color = colors.content.bright)
        }
    }
}
