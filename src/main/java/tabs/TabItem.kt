package tabs

/** One tab of a dialog's tab strip, shown by its label. */
data class TabItem(val label: String)
