package app.article.label

import androidx.core.content.ContextCompat
import app.paywall2.setVisible
import app.ui.binding.LabelBinding
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.service.model.cds.article.PostTag

/**
 * Computes a user-facing label string from pre-extracted source values.
 *
 * Resolution priority:
 * weekend source > kompas-brief > eksklusif > bebas-akses > taja > a label picked from the list.
 *
 * Returns null if no label is applicable.
 */
fun getLabelText(
    labels: List<String>,
    source: String
): String? = when {
    // Checked before any label, so a weekend source outranks kompas-brief and every other tag.
    source.equals("weekend", true) -> "Weekend"
    "kompas-brief" in labels -> "Kompas Brief"
    "eksklusif" in labels -> "Eksklusif"
    "bebas-akses" in labels -> "Bebas Akses"
    "taja" in labels -> "Bersponsor"
    else -> labels.firstOrNull()?.lowercase()?.let { StringHelper.capitalizeWords(it) }
}

/**
 * Binds the label text, icon, text colour and background.
 * Reads context from root at bind time.
 */
fun LabelBinding.bindLabel(labels: List<String>, source: String) {
    val labelText = getLabelText(labels, source)
    // An empty label hides the root but still passes the null check below, so the fallback colour
    // and orange background are applied to the hidden view.
    root.setVisible(!labelText.isNullOrEmpty())

    if (labelText != null) {
        label.text = labelText
        // Only the Eksklusif label shows the icon.
        icon.setVisible(labelText == "Eksklusif")
        val context = root.context

        // These strings must match those returned by getLabelText. Any other text, such as a
        // capitalised fallback label, gets the orange colour and background.
        label.setTextColor(
            ContextCompat.getColor(
                context, when (labelText) {
                    "Weekend" -> R.color.bronze_dark
                    "Eksklusif" -> R.color.white_v1
                    "Kompas Brief" -> R.color.red_dark
                    "Bebas Akses" -> R.color.bahama_blue_v7
                    "Bersponsor" -> R.color.bahama_blue_v7
                    else -> R.color.orange_light
                }
            )
        )

        root.setBackgroundResource(
            when (labelText) {
                "Weekend" -> R.drawable.bg_label_weekend
                "Eksklusif" -> R.drawable.bg_label_black
                "Kompas Brief" -> R.drawable.bg_label_kompas_brief
                "Bebas Akses" -> R.drawable.bg_label
                "Bersponsor" -> R.drawable.bg_label
                else -> R.drawable.bg_label_orange
            }
        )
    }
}

/**
 * Determines the label string from tags and categories.
 * Priority: kompas-brief > eksklusif > bebas-akses > empty.
 */
fun labelFromTags(tags: List<String?>, categories: List<String>): String = when {
    "kompas-brief".lowercase() in tags -> "Kompas Brief"
    "eksklusif".lowercase() in tags -> "Eksklusif"
    "bebas-akses".lowercase() in tags || "bebas-akses".lowercase() in categories -> "Bebas Akses"
    else -> ""
}

/**
 * Convenience for PostTag and Category lists.
 */
fun labelFromPostTags(tags: List<PostTag>, categories: List<Category>): String =
    labelFromTags(
        tags.map { it.slug },
        StringHelper.extractCategoryValues(categories)
    )

/**
 * A null tag maps to a null slug and a null category to "". Neither matches any key, so both are
 * ignored.
 */
fun labelFromDetailEntities(
    tags: List<DetailArticleEntities.PostTagEntities?>,
    categories: List<DetailArticleEntities.CategoryEntities?>
): String = labelFromTags(
    tags = tags.map { it?.slug },
    categories = categories.map { it?.slug.orEmpty() }
)
