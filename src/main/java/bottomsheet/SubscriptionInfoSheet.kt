package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sectioninfo.SectionInfoCard
import app.sectioninfo.SectionInfoDefault
import app.state.AppState
import app.ui.binding.SubscriptionInfoBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import subscription.adapter.SubscriptionInfoAdapter

/**
 * What a subscription gives: the premium features for an active one (status 2), the free ones
 * otherwise, then the card that leads to the help page. The ePaper entry shows when the
 * membership slug names ePaper.
 */
class SubscriptionInfoSheet : BottomSheetDialogFragment() {
    private var statusType = 0
    private var slug = ""
    private var infoListener: SubscriptionInfoAdapter.InfoListener? = null

    fun setStatusType(statusType: Int) {
        this.statusType = statusType
    }

    fun setSlug(slug: String) {
        this.slug = slug
    }

    fun setInfoListener(listener: SubscriptionInfoAdapter.InfoListener) {
        infoListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SubscriptionInfoBottomSheetBinding.inflate(inflater, container, false)
        val darkMode = if (AppState.isDarkMode) 1 else 0
        val features = if (statusType == 2) {
            SectionInfoDefault.getPremiumFeatures(darkMode, resources, slug.contains("epaper", ignoreCase = true))
        } else {
            SectionInfoDefault.getFreeFeatures()
        }
        binding.rvContent.adapter = SubscriptionInfoAdapter().apply {
            setDarkMode(darkMode)
            infoListener?.let { setListener(it) }
            setItems(features + SectionInfoCard.createDefault())
        }
        return binding.root
    }
}
