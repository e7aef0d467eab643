/*
 * Shows a one-page bottom sheet that autoplays an intro video under a title and description. The
 * companion show() stops sheets from stacking by using a shared flag, and it wraps the caller's
 * listener so that dismissing the sheet clears that flag. onDismiss covers instances recreated
 * without that wrapper. The pager page builds an ExoPlayer when it is bound, and view teardown
 * releases it.
 */
package app.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.clicks.setSafeClickListener
import app.ui.binding.ShareIntroSheetBinding
import app.ui.binding.VideoPlayerItemBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.component.custom.WrapViewPager2
import ui.base.BaseBottomSheetFragment

class ShareIntroDialog : BaseBottomSheetFragment() {

    lateinit var binding: ShareIntroSheetBinding
    private var player: ExoPlayer? = null
    private var onDismissCallback: (() -> Unit)? = null

    private val videoUrl = "https://cdn-content.torrevo.example/assets/android/video_coachmark_v2.mp4"

    companion object {
        val TAG = ShareIntroDialog::class.java.simpleName

        /**
         * Shared by every instance, so a second show() call is ignored while one dialog is up.
         * The wrapped dismiss callback clears it, or a recreated instance's dismiss.
         */
        private var dialogShown = false

        /**
         * The flag is set before the dialog is built and shown, so any show() call made while it
         * is true returns at once and never registers its listener.
         */
        fun show(fragmentManager: FragmentManager, onDismissListener: () -> Unit = {}) {
            if (dialogShown) return
            dialogShown = true
            val dialog = ShareIntroDialog()
            // An empty Bundle is enough, because onDismiss only tests that arguments is non-null.
            dialog.arguments = Bundle()
            dialog.onDismissCallback = {
                dialogShown = false
                onDismissListener()
            }
            dialog.show(fragmentManager, TAG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Lets the user cancel the sheet; a cancel still ends in onDismiss, which resets the flag.
        isCancelable = true
        binding = ShareIntroSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player built in onBindPage together with the view that displays it.
        releasePlayer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Null on any instance the system recreated after show(). Such an instance still carries
        // the arguments set by show(), so it clears the flag itself.
        if (onDismissCallback == null && arguments != null) dialogShown = false
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.setPageAdapter(object : WrapViewPager2.PageAdapter {
            override fun getItemCount(): Int = 1

            override fun getLayoutRes(viewType: Int): Int = R.layout.item_intro_share

            override fun onBindPage(view: View, position: Int) {
                val coverItemBinding = VideoPlayerItemBinding.bind(view)
                coverItemBinding.tvTitle.text =getString(R.string.share_intro_title)
                coverItemBinding.tvSubtitle.text =getString(R.string.share_intro_desc)
                // The player is created here rather than in onViewCreated because the PlayerView
                // only exists inside the bound page view.
                initPlayer(coverItemBinding)
            }
        })

        binding.pager.attachIndicator(binding.tlIndicator)
        binding.btBack.setSafeClickListener(500) {
            binding.pager.previousPage()
        }

        binding.btNext.setSafeClickListener(500) {
            // Compares the button's current label with the OK string: a match closes the sheet,
            // and any other label moves the pager forward.
            if (binding.btNext.text == getString(R.string.bt_oke)) {
                dismiss()
            } else {
                binding.pager.nextPage()
            }
        }
    }

    private fun initPlayer(itemBinding: VideoPlayerItemBinding) {
        val exoPlayer = ExoPlayer.Builder(requireContext()).build().apply {
            itemBinding.playerView.player = this
            setMediaItem(MediaItem.fromUri(videoUrl))
            prepare()
            play()
        }
        player = exoPlayer
    }

    /**
     * Any exception from release is printed and swallowed, so view teardown carries on.
     */
    private fun releasePlayer() {
        try {
            player?.release()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
