package cq

import android.content.res.Resources
import helpmodel.HelpItem
import id.kompas.app.R

/** Builds the help screen's entries from the resources; the special (accessibility) mode gets its own list. */
class HelpMessageProvider {
    companion object {
        /** [index] is the page the reader last had open; the entry for that page comes first. */
        fun build(specialUser: Boolean, index: Int, resources: Resources): List<HelpItem> {
            val ids = resources.getStringArray(if (specialUser) R.array.help_ids_special else R.array.help_ids)
            val questions = resources.getStringArray(if (specialUser) R.array.help_questions_special else R.array.help_questions)
            val answers = resources.getStringArray(if (specialUser) R.array.help_answers_special else R.array.help_answers)
            val items = ids.indices.map { HelpItem(ids[it], questions[it], answers[it]) }
            return if (index in items.indices) listOf(items[index]) + (items - items[index]) else items
        }
    }
}
