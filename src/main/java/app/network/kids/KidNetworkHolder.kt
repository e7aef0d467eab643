/*
 * Holds the KidNetwork service instance so that it can be passed around as one object.
 */
package app.network.kids

import id.kompas.app.service.network.KidNetwork

class KidNetworkHolder(
    val kidServices: KidNetwork
)
