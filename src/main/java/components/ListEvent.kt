package components

/** What a KompasList reports as it is scrolled: its first or its last item came into view. */
enum class ListEvent {
    ReachedTop,
    ReachedBottom
}
