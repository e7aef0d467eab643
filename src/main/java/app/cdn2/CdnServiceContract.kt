package app.cdn2

/**
 * The CDN service as the view models hold it (CdnServiceHolder); Repository is the source type a
 * SubscriptionStore keeps.
 */
interface CdnServiceContract {
    interface Repository
}
