/*
 * Builds the personalization tab model from its response DTO, with one private helper for each
 * nested section. Nullable strings become "", nullable flags become false and missing lists become
 * empty. As a result, a missing section still produces an object with blank fields instead of
 * null. The helpers are reached only through toPersonalizeTabsItem, either directly or via
 * toRecommendationSection and toSectionPilihanku.
 */
package app.mapper

import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem

object PersonalizeTabsMapper {

    fun toPersonalizeTabsItem(personalizeTab: PersonalizeTabResponseDto) = PersonalizeTabsItem(
        title = personalizeTab.title ?: "",
        instructionTop = personalizeTab.instructionTop ?: "",
        menuItems = personalizeTab.menuItems.orEmpty().map { menuItem -> toMenuItem(menuItem) },
        sectionPilihanku = toSectionPilihanku(personalizeTab.sectionPilihanku),
        recommendationSection = toRecommendationSection(personalizeTab.recommendationSection),
        footerButton = toFooterButton(personalizeTab.footerButton)
    )

    /**
     * A null footer still produces a FooterButton with empty text and an empty icon.
     */
    private fun toFooterButton(footerButton: PersonalizeTabResponseDto.FooterButtonDto?) =
        PersonalizeTabsItem.FooterButton(
            text = footerButton?.text ?: "",
            icon = footerButton?.icon ?: ""
        )

    /**
     * A null section gives an empty title and instruction and no rubrics.
     */
    private fun toRecommendationSection(recommendationSection: PersonalizeTabResponseDto.RecommendationSectionDto?) =
        PersonalizeTabsItem.RecommendationSection(
            title = recommendationSection?.title ?: "",
            instruction = recommendationSection?.instruction ?: "",
            rubrics = recommendationSection?.rubrics.orEmpty().map { rubricDto -> toRubric(rubricDto) }
        )

    private fun toRubric(rubrikDto: PersonalizeTabResponseDto.RubricDto) = PersonalizeTabsItem.Rubric(
        name = rubrikDto.name ?: "",
        apiUrl = rubrikDto.apiUrl ?: "",
        isInitiation = rubrikDto.isInitiation ?: false
    )

    /**
     * Both actions go through toRubricAction. A null section therefore gives two RubricAction
     * objects with empty name and apiUrl.
     */
    private fun toSectionPilihanku(sectionPilihanku: PersonalizeTabResponseDto.SectionPilihankuDto?) =
        PersonalizeTabsItem.SectionPilihanku(
            rubricType = toRubricAction(sectionPilihanku?.rubricType),
            rubricSaveRemove = toRubricAction(sectionPilihanku?.rubricSaveRemove)
        )

    private fun toRubricAction(rubricAction: PersonalizeTabResponseDto.RubricActionDto?) =
        PersonalizeTabsItem.RubricAction(
            name = rubricAction?.name ?: "",
            apiUrl = rubricAction?.apiUrl ?: ""
        )

    private fun toMenuItem(menuItem: PersonalizeTabResponseDto.MenuItemDto) =
        PersonalizeTabsItem.MenuItem(
            name = menuItem.name ?: "",
            apiUrl = menuItem.apiUrl ?: "",
            isLocked = menuItem.isLocked ?: false
        )
}
