/*
 * Holds a subscription check result together with a list of content items.
 */
package app.mapper

import app.subscription.model.SubscriptionCheckEntities

data class DetailArticleState(
    val subscription: SubscriptionCheckEntities,
    val items: List<ContentItem>
)
