/*
 * Turns a list of tabs into ViewPager2 pages. updateTabs diffs the new list against the current
 * one by tab id and by equality, swaps the contents, and then dispatches only the changes. Page
 * identity comes from each tab id, which getItemId and containsItem both use, so the pager can
 * keep or drop fragments across updates. Special tabs get a fragment chosen by their trimmed name,
 * and all other tabs get a rubric fragment built from the tab's url and name.
 */
package news.tabs

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import favoritpembaca.FavoritPembacaFragment
import app.feature.headline.HeadlineFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import torrevo.TorreVoFragment
import zalnorix.ZalnorixFragment
import latest.LatestFragment
import app.newsfeed.PopularFragment
import app.personalization2.PersonalizationFragment
import app.rubric.route.DynamicRubricFragmentV2
import daltetra.DalteTraFragment
import tabs.Tab

class TabContentAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    companion object {
        val EMPTY_NAMES = emptyList<String>()
    }

    val items: MutableList<Tab> = mutableListOf()

    // ===========================
    // Public API
    // ===========================

    fun getTabs(): List<Tab> = items

    /**
     * Names are matched ignoring case, returning the first hit, or -1 when none match.
     */
    fun indexOfTab(name: String): Int {
        items.forEachIndexed { index, tab ->
            if (tab.name.equals(name, true)) return index
        }
        return -1
    }

    fun getFragmentOrNull(position: Int): Fragment? {
        // A position outside the range gives null; inside it, createFragment builds a new fragment on each
        // call.
        return if (position !in items.indices) null
        else createFragment(position)
    }

    fun updateTabs(
        newItems: List<Tab>,
        itemCallback: (oldItems: List<Tab>, newItems: List<Tab>) -> Unit = { _, _ -> }
    ) {
        // This snapshot is taken before the list is cleared, so the callback receives the old
        // contents.
        val oldItems = items.toList()

        // The diff is computed while items still holds the old tabs, which getTabs reads, so it
        // must run before the clear below.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = getTabs().size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = getTabs()[oldItemPosition]
                val newItem = newItems[newItemPosition]
                return oldItem.id == newItem.id
            }

            // This uses Tab's equals, so a tab with the same id but unequal content is reported as
            // changed rather than moved.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = getTabs()[oldItemPosition]
                val newItem = newItems[newItemPosition]
                return oldItem == newItem
            }
        })

        items.clear()
        items += newItems

        // Because dispatch happens after the swap, the adapter already reports the new count when
        // the pager reacts.
        diffResult.dispatchUpdatesTo(this)

        itemCallback(oldItems, newItems)
    }

    // ===========================
    // Adapter Overrides
    // ===========================

    // Item ids are the hash codes of the tab ids.
    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.id.hashCode().toLong() == itemId }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long =
        items[position].id.hashCode().toLong()

    override fun createFragment(position: Int): Fragment {
        val tab = items[position]

        return if (tab.isSpecial) createFragmentForTab(tab)
        else createDefaultFragment(tab)
    }

    // ===========================
    // Fragment Factory
    // ===========================

    fun createFragmentForTab(tab: Tab): Fragment {
        // Names are compared after trimming but case-sensitively, and an unmatched name falls back
        // to the default fragment.
        return when (tab.name.trim()) {
            "Zalnorix" -> ZalnorixFragment.newInstance(tab)
            "Berita Utama" -> HeadlineFragment.newInstance(tab)
            "Terpopuler" -> PopularFragment()
            "Kompas.com" -> TorreVoFragment.newInstance(tab)
            "Pilihanku" -> PersonalizationFragment.newInstance(tab)
            "Terbaru" -> LatestFragment.newInstance(tab)
            "Sajian Sedap" -> DalteTraFragment.newInstance(tab)
            "Favorit Pembaca" -> FavoritPembacaFragment()
            else -> createDefaultFragment(tab)
        }
    }

    fun createDefaultFragment(tab: Tab): Fragment =
        DynamicRubricFragmentV2.newInstance(tab.url, tab.name)
}
