/*
 * Holds an article's tag list, which may itself be null or hold null entries, plus an isIcmType
 * flag; both default when omitted.
 */
package id.kompas.app.refactor.domain.entities.detail

data class ArticleTagList(
    val post_tag: List<DetailArticleEntities.PostTagEntities?>? = emptyList(),
    val isIcmType: Boolean = false
) {
    /**
     * The label is "ListLanreto", not the class name.
     */
    override fun toString(): String {
        return "ListLanreto(" +
                "post_tag=$post_tag, " +
                "isIcmType=$isIcmType" +
                ")"
    }
}
