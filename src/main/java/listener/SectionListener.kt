/*
 * Extends ItemListener with section events. The three click helpers all forward to
 * onSectionDataSelected, so an implementation only has to handle that one method. They pass the id
 * or action name as data and replace null with an empty string.
 */
package listener

interface SectionListener<T> : ItemListener<T> {
    fun onSectionOpened(slug: String, title: String, sectionName: String, position: Int)

    fun onSectionScrolled(sectionName: String, position: Int)

    fun onSectionDataSelected(data: String, sectionName: String)

    fun onSectionDataViewed(data: String, sectionName: String)

    fun onSectionClick(actionName: String?, section: String) = onSectionDataSelected(data = actionName ?: "", sectionName = section)

    fun onSeeMoreClick(sectionId: String?, title: String) = onSectionDataSelected(data = sectionId ?: "", sectionName = title)

    fun onSectionTitleClick(sectionId: String?, sectionTitle: String) = onSectionDataSelected(data = sectionId ?: "", sectionName = sectionTitle)
}
