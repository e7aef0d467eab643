package app.photogallery

// Appends a trailing "last" marker item after the current items.
fun List<SectionItem>.appendLastItem(index: Int): List<SectionItem> {
    return toMutableList().apply {
        // The marker's id is the last element's index, not a new id. With 3 items it is 2, and an
        // empty list gives 0.
        val lastId = lastIndex.coerceAtLeast(0)
        add(SectionItem(lastId, "last", index + 1))
    }
}


fun List<SectionItem>.withLastItem(index: Int): List<SectionItem> {
    return appendLastItem(index)
}
