package app.ui

/** The scroll state of a list, as RecyclerView reports it. */
enum class ScrollState { IDLE, DRAGGING, SETTLING }

/** The direction a list was last scrolled in. */
enum class ScrollDirection { UP, DOWN }
