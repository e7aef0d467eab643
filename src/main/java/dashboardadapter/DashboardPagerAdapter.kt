package dashboardadapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.personalization4.ListDasborPersonalizationFragment
import app.subscriptionlist.SubscriptionListFragment
import myaccount.MyAccountFragment

/**
 * The dashboard's three tabs: my account, subscription status and the personalization list.
 * Source, open-from and subscription status are handed to the tabs as arguments when they are made.
 */
class DashboardPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var source = ""
    private var openFrom = ""
    private var status = -1

    fun setSource(source: String) {
        this.source = source
    }

    fun setOpenFrom(openFrom: String) {
        this.openFrom = openFrom
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> MyAccountFragment()
            1 -> SubscriptionListFragment()
            else -> ListDasborPersonalizationFragment()
        }
        fragment.arguments = bundleOf("ctaSource" to source, "open_from" to openFrom, "status" to status)
        return fragment
    }
}
