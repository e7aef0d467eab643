/*
 * Binds the personalization confirmation row. The summary of chosen items is placed into a string
 * resource and shown as spanned text, and the checkbox button passes taps to the optional
 * listener.
 */
package personalization2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setSafeClickListener
import app.ui.binding.PersonalizationBinding
import app.util3.StringHelper
import id.kompas.app.R

class PersonalizationViewHolder(
	view: View,
	val clickListener: PersonalizationClickListener?
): RecyclerView.ViewHolder(view) {

	fun bind(personalizationData: List<String>) {
		val binding = PersonalizationBinding.bind(itemView)

		// The summary is empty for fewer than two items, so the resource text then gets an empty
		// argument.
		binding.tvPersonalization.text = StringHelper.toSpanned(
			itemView
				.context
				.getString(
					R.string.txt_personalization_success,
					PersonalizationSummary.summarize(data = personalizationData)))

		binding.btnCheckbox.setSafeClickListener {
			clickListener?.onClick()
		}
	}
}
