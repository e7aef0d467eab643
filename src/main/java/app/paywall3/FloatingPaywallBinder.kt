/*
 * Configures the floating subscription banner for registered readers and turns their signed
 * entitlement into a level for the paywall landing screen. bind sends REGON_FREE and
 * REGON_LIMITED_ACCESS to their binders and does nothing for other types. Each binder sets text,
 * title and countdown through the app.article3 helpers and derives the countdown from
 * signedEntitlement parsed as a number. It then wires a click that gives the access type, the
 * entitlement level and PaywallLandingActivity to the caller's callback.
 */
package app.paywall3

import androidx.appcompat.app.AppCompatActivity
import app.article3.AccessType
import app.article3.MeteredDataParams
import app.article3.bindClick
import app.article3.setMeteredText
import app.article3.setTitleText
import app.article3.showCountdown
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity

class FloatingPaywallBinder {
    /**
     * Maps the parsed entitlement in reverse: 3 gives 1, 2 gives 2 and 1 gives 3; an empty,
     * non-numeric or other value gives 0.
     */
    fun entitlementLevel(signedEntitlement: String): Int =
        when (signedEntitlement.toIntOrNull()) {
            3 -> 1
            2 -> 2
            1 -> 3
            else -> 0
        }

    fun bind(
        params: MeteredDataParams,
        type: AccessType,
        doOnClick: (AccessType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        if (type == AccessType.REGON_FREE) bindRegonFree(params, doOnClick)
        if (type == AccessType.REGON_LIMITED_ACCESS) bindRegonLimitedAccess(params, doOnClick)
    }

    fun bindRegonFree(
        params: MeteredDataParams,
        doOnClick: (AccessType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        // The regular free text and an offset of 10 apply only when an entitlement is present and
        // the article is not "taja"; otherwise the limited text is used with an offset of 0.
        val stringRes = if (!params.signedEntitlement.isNullOrEmpty() && params.articleType != "taja")
            R.string.text_floating_regon_free
        else R.string.text_floating_regon_free_limited

        setMeteredText(
            params.binding, params.fragment,
            stringRes,
            if (!params.signedEntitlement.isNullOrEmpty() && params.articleType != "taja") 10f else 0f,
            AccessType.REGON_FREE
        )
        setTitleText(params.binding, params.fragment, R.string.text_floating_subs_but)
        // Both countdown values are 3 minus the entitlement, with a missing or unparsable value
        // counted as zero, so entitlement "1" gives 2. The countdown is visible under the same
        // condition that chose the text.
        showCountdown(
            params.binding,
            3 - (params.signedEntitlement?.toIntOrNull() ?: 0),
            3 - (params.signedEntitlement?.toIntOrNull() ?: 0),
            params.articleType != "taja" && !params.signedEntitlement.isNullOrEmpty()
        )
        // Passes this binder so the launcher can compute the entitlement level at click time.
        bindClick(
            { launchRegonFreePaywall(doOnClick, this, params) },
            params.binding,
            R.drawable.bg_image_rounded_green_4dp
        )
    }

    fun bindRegonLimitedAccess(
        params: MeteredDataParams,
        doOnClick: (AccessType, Int, Class<out AppCompatActivity>) -> Unit
    ) {
        // Unlike bindRegonFree, the text and offset are fixed here; the countdown follows the same
        // entitlement rule.
        setMeteredText(
            params.binding, params.fragment,
            R.string.text_floating_regon_limited_access,
            10f,
            AccessType.REGON_LIMITED_ACCESS
        )
        setTitleText(params.binding, params.fragment, R.string.text_floating_subs_but)
        showCountdown(
            params.binding,
            3 - (params.signedEntitlement?.toIntOrNull() ?: 0),
            3 - (params.signedEntitlement?.toIntOrNull() ?: 0),
            params.articleType != "taja" && !params.signedEntitlement.isNullOrEmpty()
        )
        bindClick(
            { launchRegonLimitedPaywall(doOnClick, this, params) },
            params.binding,
            R.drawable.bg_image_rounded_green_4dp
        )
    }

    /**
     * Both launchers turn a null entitlement into an empty string, which entitlementLevel maps to
     * level 0.
     */
    companion object {
        fun launchRegonFreePaywall(
            doOnClick: (AccessType, Int, Class<out AppCompatActivity>) -> Unit,
            binder: FloatingPaywallBinder,
            params: MeteredDataParams
        ) {
            doOnClick(
                AccessType.REGON_FREE,
                binder.entitlementLevel(params.signedEntitlement ?: ""),
                PaywallLandingActivity::class.java
            )
        }

        fun launchRegonLimitedPaywall(
            doOnClick: (AccessType, Int, Class<out AppCompatActivity>) -> Unit,
            binder: FloatingPaywallBinder,
            params: MeteredDataParams
        ) {
            doOnClick(
                AccessType.REGON_LIMITED_ACCESS,
                binder.entitlementLevel(params.signedEntitlement ?: ""),
                PaywallLandingActivity::class.java
            )
        }
    }
}
