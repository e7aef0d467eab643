/*
 * Supplies the AikoNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createAikoNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.AikoNetwork;


import retrofit2.Retrofit;

public final class AikoNetworkProvider {

    public static AikoNetwork provideAikoNetwork(Retrofit retrofit) {
        AikoNetwork aikoService = NetworkServiceFactory.INSTANCE.createAikoNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(aikoService);
    }
}
