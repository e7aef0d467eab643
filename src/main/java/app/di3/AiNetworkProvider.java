/*
 * Supplies the AiNetwork service from the given Retrofit through
 * NetworkServiceFactory.createAiNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.AiNetwork;


import retrofit2.Retrofit;

public final class AiNetworkProvider {

    public static AiNetwork provideAiNetwork(Retrofit retrofit) {
        AiNetwork aiService = NetworkServiceFactory.INSTANCE.createAiNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(aiService);
    }
}
