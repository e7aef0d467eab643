/*
 * Adapts a fixed list of OnBoardingPage values for a RecyclerView: each holder inflates the
 * onboarding layout once, is rebound by position with a page's title and content, and the item
 * count follows the list's size.
 */
package onboardingstate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OnboardingBinding
import id.kompas.app.R
import onboardingmodel.OnBoardingPage

/**
 * The onboarding pager's pages, one per OnBoardingPage, in list order.
 */
class OnBoardingState(
    val pageState: List<OnBoardingPage>
) : RecyclerView.Adapter<OnBoardingState.PageHolder>() {

    class PageHolder(val binding: OnboardingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding, parent, false)
        // ViewPager2 takes only pages that fill it.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(OnboardingBinding.bind(view))
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // The position comes from the adapter and stays below getItemCount, so the index is within
        // pageState; an empty list yields no pages and no binds.
        val page = pageState[position]
        holder.binding.title.text = page.title
        holder.binding.description.text = page.content
    }

    override fun getItemCount(): Int = pageState.size
}
