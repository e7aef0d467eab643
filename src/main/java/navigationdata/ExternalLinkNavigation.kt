package navigationdata

import android.app.Activity

/**
 * A link inside an article that leads out of it: the screen it was tapped on, the referral and
 * link type that go with it, and the origin of the article it was tapped in. [openInApp] opens
 * the link in the app's web view instead of handing it to another app.
 */
data class ExternalLinkNavigation(
    val activity: Activity,
    val url: String,
    val screenName: String,
    val referral: String,
    val linkType: String,
    val source: String,
    val openInApp: Boolean = false
)
