/*
 * Supplies a NotificationRepository through a single getter to code that depends on this
 * interface.
 */
package app.subscription.source

import notification.repository.NotificationRepository

interface DataSourceProvider {

    fun getDataSource(): NotificationRepository
}
