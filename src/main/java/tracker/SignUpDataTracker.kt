package tracker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the sign-up and sign-in screens report about where a registration started, handed on
 * under the extra "signupDataTracker".
 */
@Parcelize
data class SignUpDataTracker(
    val screenName: String? = null,
    val method: String? = null,
    val contentId: String? = null,
    val contentTitle: String? = null,
    val contentCategory: String? = null,
    val articleType: String? = null,
    val contentType: String? = null,
    val userType: String? = null,
    val subscriptionStatus: String? = null,
    val pageReferrer: String? = null,
    val pageLocation: String? = null,
    val entryPoint: String? = null,
    val eventCategory: String? = null,
    val eventLabel: String? = null,
    val eventAction: String? = null,
    val pageType: String? = null,
    val pageTitle: String? = null,
    val articleId: String? = null,
    val memberType: String? = null,
    val interactionType: String? = null,
    val source: String? = null,
    val medium: String? = null,
    val campaign: String? = null,
    val cat: String? = null,
    val bToGP: String? = null,
    val bInfluencer: String? = null,
    val sourceTracker: String? = null,
    val sourceType: String? = null,
    val subscriptionTag: String? = null,
    val packageId: String? = null,
    val siteId: String? = null,
    val accessType: String? = null,
    val registeredLeft: Int? = null,
) : Parcelable
