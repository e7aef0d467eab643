package components

/** How a KompasList lays out its items: a scrolling lazy list, or a plain column inside its parent. */
enum class ListType {
    Lazy,
    Column
}
