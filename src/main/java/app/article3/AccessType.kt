package app.article3

/**
 * Which metered-paywall case an article view falls in: anonymous (ANON_) or registered (REGON_)
 * readers with free or limited access, the limited cases with no reads left (_EMPTY), and
 * subscribers (SUBER).
 */
enum class AccessType {
    ANON_FREE,
    ANON_LIMITED_ACCESS,
    ANON_LIMITED_ACCESS_EMPTY,
    REGON_FREE,
    REGON_LIMITED_ACCESS,
    REGON_LIMITED_ACCESS_EMPTY,
    SUBER
}
