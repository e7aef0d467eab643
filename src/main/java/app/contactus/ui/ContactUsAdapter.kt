/*
 * Shows a contact list that mixes plain text rows and tappable contact entries in one
 * RecyclerView. setItems replaces the whole list, and getItemViewType picks a row kind from each
 * item's runtime class. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts both holder and item back to that kind, so all three methods must use the same numbers. A
 * tap on an entry starts a mail, dial or view intent built from string resources.
 */
package app.contactus.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.show
import app.ui.binding.ContactUsBinding2
import app.ui.binding.ContactUsItemBinding
import id.kompas.app.R
import app.contactus.ContactUs

class ContactUsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
    }

    /**
     * Holds String and ContactUs items only. Any other class throws as soon as the list asks for
     * its view type.
     */
    private val items = mutableListOf<Any>()

    /**
     * Replaces the whole contents of the data set to the new one and refreshes the UI.
     */
    fun setItems(list: List<Any>?) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        list ?: return
        this.items.run {
            clear()
            addAll(list)
        }
        // A full refresh is needed because no per-row change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // 0: text row, 1: contact entry row
        return when (item) {
            is String -> 0
            is ContactUs -> 1
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as ContactUsTextViewHolder).bind(items[position] as String)
            1 -> (holder as ContactUsViewHolder).bind(items[position] as ContactUs)
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ContactUsTextViewHolder(
                inflateChildLayout(parent, R.layout.item_list_text_contact_us)
            )
            1 -> ContactUsViewHolder(
                inflateChildLayout(parent, R.layout.item_list_contact_us)
            )
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    inner class ContactUsTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ContactUsBinding2.bind(itemView)

        fun bind(text: String) {
            with(binding) {
                tvHubungiKami.text = text
            }
        }
    }

    inner class ContactUsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ContactUsItemBinding.bind(itemView)

        fun bind(contactUs: ContactUs) {
            with(binding) {
                // Every entry except type wa gets the header spacing.
                if (contactUs.type != "wa") {
                    viewSpaceHeader.show()
                } else {
                    viewSpaceHeader.hide()
                }
                tvActionContactUs.setText(contactUs.title)
                ivIconContactUs.setImageResource(contactUs.icon)

                clListContactUs.setOnClickListener {
                    // Types other than mail, tel and wa make the tap do nothing.
                    when (contactUs.type) {
                        "mail" -> {
                            val uri = Uri.parse("mailto:" + itemView.context.getString(R.string.contact_mail))
                            itemView.context.startActivity(Intent(Intent.ACTION_SENDTO, uri))
                        }
                        "tel" -> {
                            // The number is trimmed so stray spaces in the resource do not end up
                            // in the tel URI.
                            val uri = Uri.parse("tel:${itemView.context.getString(R.string.contact_telephone).trim()}")
                            itemView.context.startActivity(Intent(Intent.ACTION_DIAL, uri))
                        }
                        "wa" -> {
                            // The URI is the whatsapp_intent string with the trimmed
                            // contact_whatsapp string appended directly, so the first must already
                            // end where the number begins.
                            val uri = Uri.parse(
                                itemView.context.getString(R.string.whatsapp_intent) +
                                    itemView.context.getString(R.string.contact_whatsapp).trim()
                            )
                            itemView.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    }
                }
            }
        }
    }
}
