package app.window

/**
 * Screen-view logging held by a screen; the e-paper list keeps one beside its analytics tracker.
 */
class ScreenLogger
