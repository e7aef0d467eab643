/*
 * Shared base for both adapters' holders; M records the model type a subclass binds.
 */
package subscription.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<M : Any>(itemView: View) : RecyclerView.ViewHolder(itemView)
