/*
 * Helpers that write directly into an ActionItemBinding for the metered action item: the title,
 * the click handler with optional tracking, the body text and a countdown label. They share no
 * state. The only order that matters is that a later call overwrites the text an earlier one set
 * on the same view.
 */
package app.article3

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.paywall2.hide
import app.paywall2.setTopMargin
import app.paywall2.show
import app.paywall3.AnonymousFloatingBinder
import app.state.AppState
import app.ui.binding.ActionItemBinding
import app.util3.StringHelper

fun setTitleText(binding: ActionItemBinding, fragment: Fragment, resId: Int) {
    with(binding) {
        actionText.text = fragment.getString(resId)
    }
}

/**
 * resId here is a background drawable, not a string. Each call creates a new
 * AnonymousFloatingBinder. On click, doOnClick runs first, and "mrw_clicked" is tracked only when
 * data, its context and its dataMRW are all non-null.
 */
fun bindClick(doOnClick: (() -> Unit), binding: ActionItemBinding, resId: Int, data: MeteredDataParams? = null) {
    val afb = AnonymousFloatingBinder()
    with(binding) {
        contentLayout.setOnClickListener {
            doOnClick()
            if (data != null) {
                val ctx = data.context
                if (ctx != null) {
                    val dataMRW = data.dataMRW
                    if (dataMRW != null) {
                        afb.trackEvent("mrw_clicked", ctx, dataMRW)
                    }
                }
            }
        }
        contentLayout.setBackgroundResource(resId)
    }
}

/**
 * resId is formatted as HTML. The margin is applied after the text is set.
 */
fun setMeteredText(
    binding: ActionItemBinding,
    fragment: Fragment,
    resId: Int,
    margin: Float,
    meteredType: AccessType
) {
    with(binding) {
        val meteredText = this.contentText
        meteredText.show()
        meteredText.text = when(meteredType) {
            // Only the anonymous access types format the string with AppState's maxRetryRewardAd.
            AccessType.ANON_FREE, AccessType.ANON_LIMITED_ACCESS -> {
                StringHelper.fromHtml(
                    fragment.getString(
                        resId, AppState.instance.maxRetryRewardAd
                    )
                )
            }
            else -> {
                StringHelper.fromHtml(fragment.getString(resId))
            }
        }
        meteredText.setTopMargin(margin)
    }
}

/**
 * The label shows beforeDelay at once and afterDelay one second later on the main thread. For
 * example, 3 and then 2 show "3" and then "2". A null value prints as "null".
 */
fun showCountdown(
    binding: ActionItemBinding, beforeDelay: Int? = 0, afterDelay: Int? = 0, isShown: Boolean
) {
    if (isShown) {
        binding.countLeftText.show()
        binding.countLeftText.text = "$beforeDelay"
        Handler(Looper.getMainLooper()).postDelayed({
            setDelayText(binding.countLeftText, afterDelay)
        }, 1000)
    } else binding.countLeftText.hide()
}

private fun setDelayText(countLeftText: TextView, afterDelay: Int?) {
    countLeftText.text = "$afterDelay"
}
