/*
 * Shows the activity's feature intro when isEpaperPreview is true and hides it otherwise. The
 * coroutine scope argument is not used.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import kotlinx.coroutines.CoroutineScope

class FeatureIntroCoroutine(
    private val isEpaperPreview: Boolean,
    private val activity: CustomActivityPspdfkit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isEpaperPreview) {
            activity.showFeatureIntro()
        } else {
            activity.hideFeatureIntro()
        }
    }
}
