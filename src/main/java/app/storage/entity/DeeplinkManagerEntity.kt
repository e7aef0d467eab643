/*
 * Stores a deeplink configuration as one record whose id defaults to 1.
 */
package app.storage.entity

import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities

data class DeeplinkManagerEntity(
    val id: Int = 1,
    val config: DeeplinkManagerEntities
)
