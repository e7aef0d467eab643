package listener

/** Told which item of a list was tapped. */
fun interface ItemClickListener<T> {
    fun onItemClick(data: T)
}
