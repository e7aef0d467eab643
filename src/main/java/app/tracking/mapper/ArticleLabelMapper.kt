package app.tracking.mapper

import id.kompas.app.service.model.cds.article.Result

/**
 * The labels an article card reports with its tracking events: its categories, the categories after
 * the first (its sub-categories), its rubric labels and its tags, each as the first name and as the
 * full list of names. A missing label gives "" and an empty list.
 */
object ArticleLabelMapper {

    data class ArticleLabels(
        val categoryName: String,
        val categoryNames: List<String>,
        val subCategoryName: String,
        val subCategoryNames: List<String>,
        val rubricName: String,
        val rubricNames: List<String>,
        val tagName: String,
        val tagNames: List<String>,
    )

    fun toLabels(item: Result): ArticleLabels {
        val categories = item.categories.orEmpty().mapNotNull { it.name }
        val subCategories = categories.drop(1)
        val rubrics = item.labels
        val tags = item.postTag.orEmpty().map { it.getName() }
        return ArticleLabels(
            categoryName = categories.firstOrNull().orEmpty(),
            categoryNames = categories,
            subCategoryName = subCategories.firstOrNull().orEmpty(),
            subCategoryNames = subCategories,
            rubricName = rubrics.firstOrNull().orEmpty(),
            rubricNames = rubrics,
            tagName = tags.firstOrNull().orEmpty(),
            tagNames = tags,
        )
    }
}
