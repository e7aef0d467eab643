/*
 * Binds a hot-topics row. Each bind re-creates the view binding and a vertical layout manager,
 * attaches this holder's own adapter and view pool to the inner list, loads the topics, and relays
 * taps to the optional listener. When top padding is off, the divider is hidden and the title's
 * top padding is set to zero.
 */
package hottopic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.hide
import androidx.core.view.updatePadding
import app.search.adapter.HotTopicsAdapter
import app.ui.binding.HotTopicsBinding
import id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout.LinearLayoutManagerWrapper

class HotTopicViewHolder(
	view: View,
	val clickListener: HotTopicClickListener?,
	private val showTopPadding: Boolean
): RecyclerView.ViewHolder(view) {

	private var recycledViewPool = RecyclerView.RecycledViewPool()
	private var topicAdapter = HotTopicsAdapter()

	fun bind(item: HotTopicData) {
		val binding = HotTopicsBinding.bind(itemView)

		val layoutManager =
			LinearLayoutManagerWrapper(
				itemView.context,
				RecyclerView.VERTICAL,
				false
			)

		// Only the off case changes views, so nothing here puts the padding back.
		if (!showTopPadding) {
			binding.lineOfferingHots.hide()
			binding.clTitleHotTopics.updatePadding(top = 0)
		}

		binding.rvHots.apply {
			this.layoutManager = layoutManager
			adapter = topicAdapter
			setRecycledViewPool(recycledViewPool)
			isNestedScrollingEnabled = false
		}

		topicAdapter.setHotTopics(item.topics)

		// The callback is replaced on every bind, and a null listener drops taps.
		topicAdapter.setOnClickCallback(object : HotTopicsAdapter.HotClickCallback {
			override fun onHotClick(slug: String, title: String) {
				clickListener?.onTopicClick(slug, title)
			}
		})
	}
}
