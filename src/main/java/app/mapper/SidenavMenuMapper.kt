/*
 * Turns the served side navigation into a three-level tree of sections, rubrics and sub-rubrics,
 * copying each field one to one. The isShownOnAndroid flag is copied at every level rather than
 * used as a filter, so items marked hidden still appear in the result.
 */
package app.mapper

import id.kompas.app.refactor.data.remote.dto.sidenav.v4.SidenavMenuItemDTO
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities

/**
 * Holds no state, so calls are independent; an empty item list gives a menu with no sections.
 */
object SidenavMenuMapper {
    /**
     * One section per item, in the served order; missing lists become empty ones.
     */
    fun toSidenavMenuEntities(items: List<SidenavMenuItemDTO>): SidenavMenuEntities =
        SidenavMenuEntities(
            sections = items.map { item ->
                SidenavMenuEntities.Section(
                    sectionTitle = item.section,
                    isShownOnAndroid = item.isShownOnAndroid,
                    rubrics = item.listRubricDTO.orEmpty().map { rubric ->
                        SidenavMenuEntities.Section.Rubric(
                            icon = rubric.icon,
                            title = rubric.title,
                            url = rubric.url,
                            apiUrl = rubric.apiUrl,
                            isShownOnAndroid = rubric.isShownOnAndroid,
                            subRubrics = rubric.listSubRubricDTO.orEmpty().map { sub ->
                                SidenavMenuEntities.Section.Rubric.SubRubric(
                                    icon = sub.icon,
                                    title = sub.title,
                                    url = sub.url,
                                    apiUrl = sub.apiUrl,
                                    isShownOnAndroid = sub.isShownOnAndroid
                                )
                            }
                        )
                    }
                )
            }
        )
}
