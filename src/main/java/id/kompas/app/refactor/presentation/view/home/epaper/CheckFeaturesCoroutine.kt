/*
 * Loads the edition data and the paid and subscription status for the current document, then
 * decides whether to grant or deny feature access. CheckFeaturesCoroutine gathers these inputs and
 * hands them to CheckFeaturesResultCoroutine through withContext, so the activity callbacks run on
 * Dispatchers.Main.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import id.kompas.app.refactor.data.remote.dto.general.Android
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class CheckFeaturesCoroutine(private val activity: CustomActivityPspdfkit) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val eData = activity.fetchEData()
        // A status flow that ends without emitting counts as false, and only its first value is
        // read.
        val isPaid = activity.repository.getPaidStatus(activity.documentId).firstOrNull() ?: false
        val isPremium = activity.repository.getSubscriptionStatus(activity.documentId).firstOrNull() ?: false
        // This action is a no-op, so any branch that only calls action leaves the activity
        // unchanged.
        val action: () -> Unit = { }
        // The result object is the block passed to withContext, so it runs on the main dispatcher.
        withContext(Dispatchers.Main, CheckFeaturesResultCoroutine(eData, isPaid, isPremium, activity, action))
    }
}

class CheckFeaturesResultCoroutine(
    private val eData: Android.EData,
    private val isPaid: Boolean,
    private val isPremium: Boolean,
    private val activity: CustomActivityPspdfkit,
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    // Grants access only when every requirement enabled in the data is met by the user's status
    override suspend fun invoke(scope: CoroutineScope) {
        val paidRequired = eData.isPaidRequired
        val subscriptionRequired = eData.isSubscriptionRequired
        // Example with both flags required: isPaid true and isPremium false calls only action.
        // With isPaid false, access is denied and action also runs.
        if (paidRequired && subscriptionRequired) {
            if (isPaid && isPremium) {
                activity.onFeatureAccessGranted()
            } else {
                if (!isPaid) {
                    activity.onFeatureAccessDenied()
                }
                action()
            }
        } else if (paidRequired) {
            if (!isPaid) {
                activity.onFeatureAccessDenied()
                action()
            } else {
                activity.onFeatureAccessGranted()
            }
        } else if (subscriptionRequired) {
            // A missing subscription calls only action and never onFeatureAccessDenied.
            if (!isPremium) {
                action()
            } else {
                activity.onFeatureAccessGranted()
            }
        } else {
            activity.onFeatureAccessGranted()
        }
    }
}
