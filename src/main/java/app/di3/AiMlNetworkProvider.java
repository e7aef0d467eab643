/*
 * Supplies the AiMlNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createAiMlNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.AiMlNetwork;


import retrofit2.Retrofit;

public final class AiMlNetworkProvider {

    public static AiMlNetwork provideAiMlNetwork(Retrofit retrofit) {
        AiMlNetwork aiMlService = NetworkServiceFactory.INSTANCE.createAiMlNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(aiMlService);
    }
}
