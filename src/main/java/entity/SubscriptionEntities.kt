package entity

/**
 * The subscription check result under the name the login flow gives it.
 */
typealias SubscriptionEntities = app.subscription.model.SubscriptionCheckEntities
