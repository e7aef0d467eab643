package app.ui3

/** Whether a grid item touches the start and/or end edge of its row. */
internal data class EdgePad(val start: Boolean, val end: Boolean)
