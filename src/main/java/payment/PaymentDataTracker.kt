package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the paywall and the purchase screens report about where a payment started, handed on
 * under the extra "paymentDataTracker" through login and sign-up.
 */
@Parcelize
data class PaymentDataTracker(
    val screenName: String = "",
    val articleId: String? = null,
    val articleTitle: String? = null,
    val articleCategory: String? = null,
    val articleTags: String? = null,
    val articleType: String? = null,
    val trackingSource: String? = null,
    val accessTag: String? = null,
    val placement: String? = null,
    val articlePosition: Int = 0,
    val subscriptionPlan: String? = null,
    val subscriptionPrice: String? = null,
    val paymentMethod: String? = null,
    val promoCode: String? = null,
    val pageReferrer: String? = null,
) : Parcelable
