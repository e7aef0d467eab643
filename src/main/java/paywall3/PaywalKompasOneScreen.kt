/*
 * Renders the paywall from a loading state: a fixed header row with a back button and title sits
 * above a box whose content depends on the state's Content2 form. Only the Success branch builds a
 * list, of cards drawn by PlanCard and, for readers without a subscription, a trailing login
 * entry. Every click goes back through the callbacks, so the screen holds no state of its own.
 */
package paywall3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.paywall.PaywallPricingPlan
import app.paywall.PaywallSubscriptionGroup
import app.result.State

/**
 * The subscription plans of the paywall: loading, error with retry, or one card per plan whose
 * button opens the plan's page. A reader who is not subscribed can also go to login.
 */
@Composable
fun PaywalKompasOneScreen(
    modifier: Modifier,
    paywallFrom: PaywallFrom,
    isSubscribed: Boolean,
    state: State<PaywallSubscriptionGroup>,
    onBackPressed: () -> Unit,
    onUrlClicked: (String) -> Unit,
    onRetryRequested: () -> Unit,
    onLoginRequested: () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onBackPressed) { Text("Kembali") }
            Text(text = "Langganan", style = MaterialTheme.typography.titleMedium)
        }
        // The box fills the space below the header and centres the loader, the empty text and the
        // error column; the success list fills the whole box.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // content is bound once so the Error and Success branches can read its message or data
            // after the smart cast.
            when (val content = state.toContent()) {
                State.Content2.Loading -> CircularProgressIndicator()
                State.Content2.Empty -> Text("Paket langganan belum tersedia")
                is State.Content2.Error -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(content.message)
                    Button(onClick = onRetryRequested) { Text("Coba lagi") }
                }
                is State.Content2.Success -> {
                    val group = content.data
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // A null group or a null subscription list gives zero cards, and the login
                        // entry still appears when the reader is not subscribed. A card's button
                        // is enabled only when isClickableCta is true and the reader is not
                        // subscribed, so a null flag disables it.
                        items(group?.subscriptions.orEmpty()) { plan ->
                            PlanCard(
                                plan = plan,
                                isEnabled = group?.isClickableCta == true && !isSubscribed,
                                onUrlClicked = onUrlClicked
                            )
                        }
                        // The login entry is the list's last item, so it scrolls with the cards
                        // instead of staying fixed.
                        if (!isSubscribed) {
                            item {
                                TextButton(
                                    onClick = onLoginRequested,
                                    modifier = Modifier.fillMaxWidth()
                                ) { Text("Sudah berlangganan? Masuk") }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One plan as a card: name, then price and period joined by a space (priceText "Rp50.000" and
 * periodText "/bulan" give "Rp50.000 /bulan"), an optional note, one line per feature marked ✓ or
 * ✗, and a subscribe button that opens ctaUrl.
 */
@Composable
private fun PlanCard(
    plan: PaywallPricingPlan,
    isEnabled: Boolean,
    onUrlClicked: (String) -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(plan.name, fontWeight = FontWeight.Bold)
            Text("${plan.priceText} ${plan.periodText}")
            if (plan.note.isNotEmpty()) Text(plan.note, style = MaterialTheme.typography.bodySmall)
            plan.features.forEach { feature ->
                Text((if (feature.available) "✓ " else "✗ ") + feature.label)
            }
            // An empty ctaText falls back to "Berlangganan"; whether the button is enabled is
            // decided by the caller.
            Button(
                onClick = { onUrlClicked(plan.ctaUrl) },
                enabled = isEnabled,
                modifier = Modifier.fillMaxWidth()
            ) { Text(plan.ctaText.ifEmpty { "Berlangganan" }) }
            // The optional link button opens the same ctaUrl as the main button and is drawn only
            // when ctaLinkText is not empty.
            if (plan.ctaLinkText.isNotEmpty()) {
                TextButton(onClick = { onUrlClicked(plan.ctaUrl) }) { Text(plan.ctaLinkText) }
            }
        }
    }
}
