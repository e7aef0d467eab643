/*
 * Holds the ApiNetwork service instance so that it can be passed around as one object.
 */
package app.network.main

import id.kompas.app.service.network.ApiNetwork

class ApiNetworkHolder(
    val apiService: ApiNetwork
)
