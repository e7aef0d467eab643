package app.ui

/** How ScrollableTabsPager lays out its tabs: sharing the width, or scrolling in a row. */
enum class TabWidthMode {
    Fixed,
    Scrollable,
}
