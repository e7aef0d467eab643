package base

/**
 * A screen the dashboard tells when it comes back to the front after an automatic sign-in, so it
 * reloads what depends on the account.
 */
interface ResumableFragment {
    fun onResumed(afterLogin: Boolean)
}
