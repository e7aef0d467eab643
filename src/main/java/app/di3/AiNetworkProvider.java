package app.di3;

import ao.b_2;

import id.kompas.app.service.network.AiNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class AiNetworkProvider implements a_2 {

    /**
     * Builds AiNetwork from the given Retrofit; AiMlNetwork has its own provider.
     */
    public static AiNetwork provideAiNetwork(Retrofit retrofit) {
        AiNetwork aiService = NetworkServiceFactory.INSTANCE.createAiNetwork(retrofit);
        return b_2.d(aiService);
    }
}
