package app.rubric.route

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.AdsInserter
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.component.ad.GoogleAdView

/**
 * The ad slot of a rubric list at absolute list position [banner]: the main-page ad whose custom
 * target rotates with the position, for the reader's current status. Nothing shows when no ad is
 * configured for it.
 */
@Composable
fun RubricBanner(banner: Int) {
    val status = KompasApp.subscriptionManager.subscriptionStatus
    val ads = remember(banner, status) { AdsInserter.getAdsDigitalAt(status, banner, locationId = "main_page") }
    if (!ads.isShowable()) return
    AndroidView(
        factory = { context -> GoogleAdView(context) },
        update = { view -> view.bindAds(ads) },
        modifier = Modifier.fillMaxWidth()
    )
}
