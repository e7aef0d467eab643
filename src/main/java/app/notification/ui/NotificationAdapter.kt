/*
 * Shows notifications in a RecyclerView through a ListAdapter and keeps their read state in the
 * adapter's current list. A tap on a row goes from the view holder's click listener to handleClick
 * with the holder's absolute position. handleClick marks the item read by notificationId, then
 * passes the item to the listener. Marking rebuilds the list with a copied item and submits it, so
 * DiffUtil sees the same item with changed contents and rebinds that row. bind then shows the
 * selected state and an icon, either from a remote URL or a drawable chosen by label.
 */
package app.notification.ui

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NotificationItemBinding
import coil.load
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.notification.Notification
import logging.Logger

class NotificationAdapter(
    private val onItemClicked: (Notification) -> Unit = {}
) : ListAdapter<Notification, NotificationAdapter.NotificationViewHolder>(DiffCallback()) {

    class NotificationViewHolder(adapter: NotificationAdapter, val binding: NotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // When the holder is detached, the position is -1, and handleClick ignores it
                // because getOrNull returns null.
                adapter.handleClick(absoluteAdapterPosition)
            }
        }

        fun bind(item: Notification) {
            binding.tvTitle.text = item.title
            binding.tvDesc.text = item.description

            // Any casing of this label is shown in one fixed spelling, and the next statement
            // blanks the time for it.
            binding.tvLabel.text = if (item.label.equals("Untuk Anda", ignoreCase = true))
                "Untuk Anda"
            else
                item.label

            binding.tvTime.text = if (item.label.equals("Untuk Anda", ignoreCase = true))
                ""
            else
                item.time

            // A null isRead counts as unread, so the row is not selected.
            binding.root.isSelected = item.isRead == true

            // Load the remote icon if present, otherwise a drawable chosen by label
            if (!item.imageUrl.isNullOrEmpty()) {
                binding.icNotification.load(item.imageUrl) {
                    crossfade(true)
                    placeholder(R.drawable.img_notification)
                    error(R.drawable.img_notification_subscription)
                }
            } else {
                val resId = resolveIconRes(item)
                // A resource id goes through the same loader as a URL, so the crossfade,
                // placeholder and error drawables still apply.
                binding.icNotification.load(resId) {
                    crossfade(true)
                    placeholder(R.drawable.img_notification_placeholder)
                    error(R.drawable.img_notification_subscription)
                }
            }
        }

        fun resolveIconRes(item: Notification): Int {
            val isDark = binding.root.context.isDarkMode()
            // A null label falls to the else branch, and the dark-mode choice only affects that
            // branch.
            val resId = when (item.label?.lowercase()) {
                "akun" -> R.drawable.img_notification_account
                "langganan" -> R.drawable.img_notification
                else -> {
                    if (isDark) R.drawable.img_notification_placeholder_dark
                    else R.drawable.img_notification_placeholder
                }
            }
            Logger.log("notifikasi_ " + item.label?.lowercase() )
            return resId
        }

        fun Context.isDarkMode(): Boolean {
            // Masks out the night bits of uiMode, so an undefined night mode counts as light.
            val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = NotificationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NotificationViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    fun setItemRead(position: Int, isRead: Boolean) {
        // An out-of-range position returns without submitting anything.
        val item = currentList.getOrNull(position) ?: return
        // A new list is built and submitted rather than editing currentList, which is read-only,
        // so ListAdapter has a new list to diff.
        val updatedList = currentList.toMutableList()
        updatedList[position] = item.copy(isRead = isRead)
        submitList(updatedList)
    }

    fun markReadById(notificationId: String, isRead: Boolean) {
        // Only the first item with this id is updated, and an unknown id changes nothing.
        val position = currentList.indexOfFirst { it.notificationId == notificationId }
        if (position >= 0) {
            setItemRead(position, isRead)
        }
    }

    fun handleClick(position: Int) {
        val item = currentList.getOrNull(position) ?: return

        // mark as read
        val id = item.notificationId
        // An item without a notificationId is not marked read, but the listener still gets it.
        id?.let { markReadById(it, true) }

        // pass the clicked item to the listener
        onItemClicked(item)
    }

    fun clear() {
        // Submitting an empty list lets DiffUtil animate every row out, and isEmpty then returns
        // true.
        submitList(emptyList())
    }

    fun isEmpty(): Boolean = currentList.isEmpty()

    class DiffCallback : DiffUtil.ItemCallback<Notification>() {
        // Relies on Notification equality, so a copy with a different isRead counts as changed.
        override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
        // An item is the same only if both notificationId and id match, so changing either is treated as a
        // remove plus an insert.
        override fun areItemsTheSame(oldItem: Notification, newItem: Notification) =
            oldItem.notificationId == newItem.notificationId && oldItem.id == newItem.id
    }
}
