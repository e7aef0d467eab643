package tabs

/** What a page of the e-paper tab does when its host asks it to reload or to go back to the top. */
interface EpaperTabActions {
    fun onRefreshTabs()

    fun onScrollToTop()
}
