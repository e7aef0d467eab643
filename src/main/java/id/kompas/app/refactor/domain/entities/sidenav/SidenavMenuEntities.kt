/*
 * Describes a side-navigation menu as a three-level tree: sections hold rubrics, and rubrics hold
 * sub-rubrics. Each level carries display text, links and an Android visibility flag that may be
 * null, and lists default to empty when their key is absent.
 */
package id.kompas.app.refactor.domain.entities.sidenav

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SidenavMenuEntities(
    val sections: List<Section> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    data class Section(
        val sectionTitle: String?,
        val isShownOnAndroid: Boolean?,
        val rubrics: List<Rubric> = emptyList()
        ) {

        /**
         * isExpanded is the only var in the tree, so a rubric's expanded state can be changed in
         * place after parsing.
         */
        @JsonClass(generateAdapter = true)
        data class Rubric(
            val icon: String?,
            val title: String?,
            val url: String?,
            val apiUrl: String?,
            val isShownOnAndroid: Boolean?,
            val subRubrics: List<SubRubric> = emptyList(),
            var isExpanded: Boolean = false,
            val isShowBadge: Boolean = false
        ) {

            @JsonClass(generateAdapter = true)
            data class SubRubric(
                val icon: String?,
                val title: String?,
                val url: String?,
                val apiUrl: String?,
                val isShownOnAndroid: Boolean?,
                val isShowBadge: Boolean = false
            )
        }
    }
}
