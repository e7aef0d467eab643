/*
 * Declares one Retrofit GET endpoint that sends a purchase token as the purchaseTokens query
 * parameter and, resumed through the Continuation, yields a CheckSubscription.
 */
package id.kompas.app.service.network;

import kotlin.coroutines.Continuation;

import id.kompas.app.service.model.subscription.CheckSubscription;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WcmIdNetwork {
    @GET("v2/provider/1")
    Object doubleToken(@Query("purchaseTokens") String purchaseToken, Continuation<? super CheckSubscription> continuation);
}
