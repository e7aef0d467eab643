/*
 * Presents a two-page ePaper introduction in a cancelable bottom sheet. A WrapViewPager2 layout
 * adapter fills each page with a title, a description and an animation picked by page index and
 * AppState.isDarkMode. A page-change callback keeps the back button and the next/finish label in
 * step with the current page. The next button reads its own label to decide between paging forward
 * and dismissing, and any dismissal runs the callback passed to show.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseBottomSheetFragment
import app.clicks.setSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.EpaperBinding
import app.ui.binding.EpaperIntroSheetBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.component.custom.WrapViewPager2
import app.state.AppState

class EpaperIntroSheet : BaseBottomSheetFragment() {
    private lateinit var binding: EpaperIntroSheetBinding
    /**
     * Set only by show before the sheet is displayed; invoked after every dismissal, whether from
     * the finish button or from cancelling the sheet.
     */
    private var onDismissListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isCancelable = true
        binding = EpaperIntroSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.viewPager) {
            setLayoutAdapter(
                object : WrapViewPager2.LayoutAdapter {
                    // The page count is fixed at two, so position 0 is the first page and any
                    // other position is the second; the checks below rely on this.
                    override fun getItemCount(): Int = 2

                    override fun bindView(
                        itemView: View,
                        position: Int,
                    ) {
                        val binding = EpaperBinding.bind(itemView)
                        binding.title.text =
                            getString(
                                if (position == 0) {
                                    R.string.epaper_intro_title_1
                                } else {
                                    R.string.epaper_intro_title_2
                                },
                            )
                        binding.subtitle.text =
                            getString(
                                if (position == 0) {
                                    R.string.epaper_intro_desc_1
                                } else {
                                    R.string.epaper_intro_desc_2
                                },
                            )
                        // Four animations cover the pairing of theme and page, e.g. dark mode on
                        // position 1 loads epaper_intro_dark_2.
                        binding.epaper.setAnimation(
                            when (AppState.isDarkMode) {
                                true -> {
                                    when (position == 0) {
                                        true -> R.raw.epaper_intro_dark_1
                                        else -> R.raw.epaper_intro_dark_2
                                    }
                                }

                                false -> {
                                    when (position == 0) {
                                        true -> R.raw.epaper_intro_light_1
                                        else -> R.raw.epaper_intro_light_2
                                    }
                                }
                            },
                        )
                    }

                    override fun layoutRes(viewType: Int): Int = R.layout.item_intro_epaper
                },
            )
            attachTabLayout(binding.tabIndicator)
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Back is hidden on the first page; position 1, the last of the two pages,
                    // switches the next label to the finish text.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        binding.backButton.visibility =
                            if (position <= 0) View.GONE else View.VISIBLE
                        // The last page turns the next button into a finish button
                        binding.nextButton.text =
                            getString(
                                if (position == 1) R.string.bt_selesai else R.string.bt_lanjut,
                            )
                    }
                },
            )
        }

        binding.backButton.setSafeClickListener(500) { binding.viewPager.previousPage() }
        binding.nextButton.setSafeClickListener(500) {
            // The label doubles as state: once onPageSelected has set the finish text, the next
            // tap dismisses instead of paging.
            if (binding.nextButton.text == getString(R.string.bt_selesai)) {
                dismiss()
                return@setSafeClickListener
            }

            binding.viewPager.nextPage()
        }
    }

    companion object {
        val TAG = EpaperIntroSheet::class.java.simpleName

        /**
         * Any sheet already shown under TAG is dismissed first so only one intro is on screen at a
         * time.
         */
        fun show(
            fragmentManager: FragmentManager,
            onDismiss: () -> Unit,
        ) {
            (fragmentManager.findFragmentByTag(TAG) as? BottomSheetDialogFragment)
                ?.dismiss()
            val sheet = EpaperIntroSheet()
            sheet.onDismissListener = onDismiss
            sheet.arguments = Bundle()
            sheet.show(fragmentManager, TAG)
        }
    }
}
