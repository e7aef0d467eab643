/*
 * Switches the video detail views between the player and a subscribe prompt, based on reading
 * quota and subscription status.
 */
package app.article3

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.ui.binding.DetailArticleVideoBinding
import id.kompas.app.R
import app.paywall2.hide
import app.paywall2.show
import app.util3.StringHelper

object SubscriptionViewBinder {
    fun updateSubscriptionViews(
        binding: DetailArticleVideoBinding,
        hasReadingQuota: Boolean,
        subscriptionStatus: Int,
        productPrice: String,
        player: ExoPlayer,
        context: Context
    ) {
        if (!hasReadingQuota) {
            // Without quota, statuses 0 and 1 each show their own prompt and hide the player and
            // idle frames. Any other status hides both prompts and shows the frames again.
            when (subscriptionStatus) {
                // Anonymous reader
                0 -> {
                    binding.flCantAccessAnon.show()
                    binding.flPlayer.hide()
                    binding.flIdle.hide()
                }

                // Registered reader
                1 -> {
                    binding.flCantAccessRegon.show()
                    binding.flPlayer.hide()
                    binding.flIdle.hide()
                }

                else -> {
                    binding.flCantAccessAnon.hide()
                    binding.flCantAccessRegon.hide()
                    binding.playerView.T0(false)
                    binding.flIdle.show()
                    binding.flPlayer.show()
                }
            }
            // Both prompt texts are filled with productPrice on every no-quota call, whichever
            // prompt is visible.
            binding.tvVideoCantAccess.text = StringHelper.fromHtml(
                context.getString(R.string.tv_subscribe_video_anon, productPrice)
            )
            val regonText = StringHelper.fromHtml(
                context.getString(R.string.tv_subscribe_video_regon, productPrice)
            )
            binding.tvVideoCantAccessRegon.text = regonText
        } else {
            // With quota, the views are left as they are and only the player is called.
            player.a()
        }
    }
}
