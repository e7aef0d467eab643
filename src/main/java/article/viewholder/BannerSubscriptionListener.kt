/*
 * Callbacks from BannerViewHolder when its offering banner is shown or its button is clicked.
 */
package article.viewholder

interface BannerSubscriptionListener {
    fun onBannerShown()
    fun onBannerClicked()
}
