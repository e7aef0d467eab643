/*
 * Keeps its own copy of the rows and one flag that moves the last row's click to help. setItems
 * clears that flag, so refreshMenu must be called after every setItems for the change to last.
 * Clicks reach whichever listener is set when the row is tapped.
 */
package menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.settings.Setting
import app.ui.binding.SettingItemBinding
import id.kompas.app.R

/**
 * The settings menu rows. A click hands the row's title to the listener, which matches it against
 * the menu strings. After refreshMenu the last row (sign-out, greyed out for special accounts)
 * opens the special-mode help instead.
 */
class SettingAdapter : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    /**
     * onItemClick gets the row's title, not its position.
     */
    interface OnItemClickListener {
        fun onHelpClick()
        fun onItemClick(key: String)
    }

    private val items = mutableListOf<Setting>()
    /**
     * Null until a listener is set; until then a tap does nothing.
     */
    private var listener: OnItemClickListener? = null
    private var isHelpOnLastItem = false

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * The rows are copied, so later changes to the caller's list do not show.
     */
    fun setItems(list: List<Setting>) {
        items.clear()
        items.addAll(list)
        isHelpOnLastItem = false
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so the last one picks up the new click target.
     */
    fun refreshMenu() {
        isHelpOnLastItem = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.setting_item, parent, false)
        return ViewHolder(SettingItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: with five rows, lastIndex is 4, so after refreshMenu only row 4 opens help.
        // With no rows nothing is bound.
        holder.bind(items[position], isHelpOnLastItem && position == items.lastIndex)
    }

    inner class ViewHolder(private val binding: SettingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(setting: Setting, opensHelp: Boolean) {
            // titleColor is a colour resource id and is resolved with the row's context.
            binding.icSetting.setImageResource(setting.icon)
            binding.tvSettingTitle.text = setting.title
            binding.tvSettingTitle.setTextColor(ContextCompat.getColor(binding.root.context, setting.titleColor))
            binding.tvSettingSubtitle.text = setting.subtitle
            // opensHelp is fixed at bind time, but the listener is read when the tap happens.
            binding.root.setOnClickListener {
                if (opensHelp) listener?.onHelpClick() else listener?.onItemClick(setting.title)
            }
        }
    }
}
