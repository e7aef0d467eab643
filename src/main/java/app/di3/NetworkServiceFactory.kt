/*
 * Turns a caller-supplied Retrofit instance into a typed client for one network interface, with
 * one function per interface. Each function only calls retrofit.create, so the base URL, HTTP
 * client and converters all come from the Retrofit passed in. The object keeps no state, so the
 * functions can be called in any order.
 */
package app.di3

import id.kompas.app.service.network.AiMlNetwork
import id.kompas.app.service.network.AiNetwork
import id.kompas.app.service.network.AikoNetwork
import id.kompas.app.service.network.ApiAryNetwork
import id.kompas.app.service.network.ApiNetwork
import id.kompas.app.service.network.CdnGeneralNetwork
import id.kompas.app.service.network.CdnNetwork
import id.kompas.app.service.network.CdsNetwork
import id.kompas.app.service.network.KidNetwork
import retrofit2.Retrofit

object NetworkServiceFactory {
    /**
     * Nothing here checks which host the given Retrofit targets, so matching each instance to its
     * interface is left to the caller.
     */
    fun createAiMlNetwork(retrofit: Retrofit): AiMlNetwork = retrofit.create(AiMlNetwork::class.java)
    fun createAiNetwork(retrofit: Retrofit): AiNetwork = retrofit.create(AiNetwork::class.java)
    fun createAikoNetwork(retrofit: Retrofit): AikoNetwork = retrofit.create(AikoNetwork::class.java)
    fun createApiAryNetwork(retrofit: Retrofit): ApiAryNetwork = retrofit.create(ApiAryNetwork::class.java)
    fun createApiNetwork(retrofit: Retrofit): ApiNetwork = retrofit.create(ApiNetwork::class.java)
    fun createCdnGeneralNetwork(retrofit: Retrofit): CdnGeneralNetwork = retrofit.create(CdnGeneralNetwork::class.java)
    fun createCdsNetwork(retrofit: Retrofit): CdsNetwork = retrofit.create(CdsNetwork::class.java)
    fun createKidNetwork(retrofit: Retrofit): KidNetwork = retrofit.create(KidNetwork::class.java)
    fun createCdnNetwork(retrofit: Retrofit): CdnNetwork = retrofit.create(CdnNetwork::class.java)
}
