package app.ui

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListAdapter] to display [List] data in a [RecyclerView] with [CustomComposeView]
 *
 * @param composeStrategy Strategy in which the composition should be disposed
 * @param getViewType Provides the viewType of an item.
 * @param content Content of the item to be displayed
 * @param onKey A key used to identify a unique item. If not null, this will be used to set
 * an identifier for the item for [androidx.compose.runtime.key].
 * @param areItemsSame Represent a definition for the items inside the data set that informs the
 * RecyclerView which items have been added/removed/moved and which items remain.
 * @param areContentsSame Returns whether the contents of two items are the same and can be
 * substituted for each other in the recycler view.
 */
class ComposeRecyclerAdapter<T : Any>(
    private val composeStrategy: ViewCompositionStrategy,
    private val getViewType: (item: T) -> Int,
    private val content: @Composable (item: T, index: Int) -> Unit,
    private val onKey: ((item: T) -> Any?)?,
    private val areItemsSame: (oldItem: T, newItem: T) -> Boolean,
    private val areContentsSame: (oldItem: T, newItem: T) -> Boolean,
) : ListAdapter<T, ComposeRecyclerAdapter.ViewHolder<T>>(object : DiffUtil.ItemCallback<T>() {
    /**
     * DiffUtil only asks areContentsTheSame for pairs this reports as the same item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        areItemsSame.invoke(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        areContentsSame.invoke(oldItem, newItem)
}) {

    // View types are computed per item, so holders are reused only among items of the same type.
    override fun getItemViewType(position: Int): Int =
        getViewType.invoke(getItem(position))

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.bind(position, getItem(position), content, onKey)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        return ViewHolder(
            CustomComposeView(parent.context).apply {
                // The strategy decides when each item's composition is disposed as views detach or
                // get recycled.
                setViewCompositionStrategy(composeStrategy)
            }
        )
    }

    class ViewHolder<T>(val composeView: CustomComposeView) : RecyclerView.ViewHolder(composeView) {

        fun bind(
            position: Int,
            item: T,
            content: @Composable (item: T, index: Int) -> Unit,
            onKey: ((item: T) -> Any?)?
        ) {
            // The key is computed once per bind, outside the composable, so recomposition reuses
            // the same value.
            val key = onKey?.invoke(item)
            // Each bind replaces the holder's previous content, so a reused view never shows an
            // old item.
            composeView.setContent {
                if (key != null) {
                    // Keying by item identity keeps remembered state with the item rather than
                    // with the recycled view.
                    key(key) {
                        content(item, position)
                    }
                } else {
                    content(item, position)
                }
            }
        }
    }
}
