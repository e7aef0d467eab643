/*
 * Shows a GoogleAdView inside Compose, but only when an AdsDigital is given and its showAds flag
 * is true. The factory builds the view once, attaches an AdListener that forwards load, failure
 * and click events to the caller's lambdas, then binds the ads. The update block binds the same
 * digital and showAds values again each time the AndroidView updates.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import app.ads.AdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import id.kompas.app.refactor.presentation.view.component.ad.GoogleAdView
import id.kompas.app.service.model.cds.detail.AdsDigital

@Composable
fun GoogleAdViewCompose(
    digital: AdsDigital?,
    modifier: Modifier = Modifier,
    showAds: Boolean = true,
    onLoaded: () -> Unit = {},
    onError: (AdError) -> Unit = {},
    onClick: () -> Unit = {}
){
    // When digital is null or its own showAds is false, nothing is composed and no view or
    // listener is created.
    if(digital != null && digital.showAds){
        AndroidView(factory = { context ->
            val adView = GoogleAdView(context)
            val listener = object : AdListener {
                override fun onAdLoaded() {
                    onLoaded()
                }

                // LoadAdError is handed on directly where onError expects an AdError.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onError(adError)
                }

                override fun onAdClicked() {
                    onClick()
                }
            }

            adView.setListener(listener)
            adView.bindAds(digital, showAds)
            adView
        }, modifier, update = { adView ->
            adView.bindAds(digital, showAds)
        })


    }
}
