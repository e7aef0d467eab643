/*
 * Shows deeplink Results as a list of buttons titled by each result. Tapping a button starts an
 * ACTION_VIEW intent for that result's action string. clearItems and addItems change the list and
 * send range notifications that match the change.
 */
package app.deeplink.ui

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GoToButtonBinding
import id.kompas.app.R
import id.kompas.app.service.model.deeplink.Result

class DeeplinkAdapter : RecyclerView.Adapter<DeeplinkAdapter.DeeplinkViewHolder>(){
    var items = mutableListOf<Result>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeeplinkViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_deeplink, parent, false)
        return DeeplinkViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: DeeplinkViewHolder,
        position: Int
    ) {
        val data = items[position]
        val binding = holder.binding
        binding.btGoTo.text = data.title
        // The listener is reassigned on every bind, so a recycled holder always opens the URI of
        // the item it currently shows.
        binding.btGoTo.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.action))
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DeeplinkViewHolder(view: View): RecyclerView.ViewHolder(view){
        val binding = GoToButtonBinding.bind(view)
    }


    fun clearItems() {
        // The count is captured before clearing because afterward size is 0. Clearing 5 items
        // notifies removal of range 0..4.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun addItems(list : List<Result>) {
        // The old size is the insert position: adding 2 items to 3 reports 2 rows inserted
        // starting at index 3.
        val start = this.items.size
        this.items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
