package extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out vertically, one row under the other. */
fun RecyclerView.setupLayout() {
    layoutManager = LinearLayoutManager(context)
}
