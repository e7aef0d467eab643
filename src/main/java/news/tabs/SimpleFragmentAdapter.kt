/*
 * Serves a caller-supplied list of fragment instances as ViewPager2 pages; createFragment returns
 * the stored instance itself rather than building a new one, and setItems replaces the whole list.
 */
package news.tabs

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SimpleFragmentAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    val items = mutableListOf<Fragment>()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment =
        items[position]

    /**
     * Unlike createFragment, an out-of-range position gives null.
     */
    fun getItem(position: Int): Fragment? = items.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<Fragment>): SimpleFragmentAdapter {
        items.clear()
        items.addAll(newItems)
        // Every page is rebound, since no per-item diff is computed.
        notifyDataSetChanged()
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItemsVarargs(vararg items: Fragment): SimpleFragmentAdapter = setItems(items.toList())
}
