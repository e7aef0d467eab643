package id.kompas.app.refactor.presentation.view.paywall

/**
 * Extra keys the paywall screens pass to each other: the referrer (the "doc_referrer" key the
 * landing reads) and the screen the paywall was opened from.
 */
object Config {
    const val DOC_REFERRER = "doc_referrer"
    const val SOURCE_ACTIVITY = "source_activity"
}
