/*
 * RecyclerView adapter that shows each Article2's text, parsed from HTML, in one TextView row per
 * item. setItems replaces the whole list and redraws every row, and each view holder binds its
 * inflated row once so onBindViewHolder only has to set the text.
 */
package privacypolicy2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Article2
import app.ui.binding.TextViewBinding
import app.util3.StringHelper
import id.kompas.app.R

class PrivacyPolicyAdapter : RecyclerView.Adapter<PrivacyPolicyAdapter.PrivacyPolicyViewHolder>() {

    private val items = mutableListOf<Article2>()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter, and notifyDataSetChanged then rebinds all visible rows.
     */
    fun setItems(data: List<Article2>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PrivacyPolicyViewHolder, position: Int) {
        with(holder) {
            val item = items[position]
            binding.textView.text = StringHelper.run { item.text.fromHtml() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivacyPolicyViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_privacy_policy, parent, false)
        return PrivacyPolicyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    inner class PrivacyPolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: TextViewBinding = TextViewBinding.bind(itemView)
    }
}
