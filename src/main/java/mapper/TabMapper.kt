package mapper

import app.storage.entity.DynamicTabEntity
import app.storage.entity.StaticTab
import tabs.Tab

/** Turns the stored tab rows into the tabs the home pager shows. */
object TabMapper {

    // Static tabs are the menu's fixed items, each opened by its own fragment.
    fun fromStatic(tab: StaticTab): Tab =
        Tab(id = tab.name, name = tab.name, url = tab.apiUrl, isSpecial = true)

    // Dynamic tabs are rubrics, opened by the rubric list; unselected ones stay hidden.
    fun fromDynamic(tab: DynamicTabEntity): Tab =
        Tab(id = tab.name, name = tab.name, url = tab.apiUrl, isSpecial = false, isHidden = !tab.isSelected)
}
