package components

/** Whether a KompasList is standing still or being scrolled, as reported to its onScroll. */
enum class KompasListState {
    Idle,
    Scrolling
}
