package app.di3;

import ao.b_2;

import id.kompas.app.service.network.AikoNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class AikoNetworkProvider implements a_2 {

    /**
     * Builds the AikoNetwork service from whichever Retrofit the caller passes in.
     */
    public static AikoNetwork provideAikoNetwork(Retrofit retrofit) {
        AikoNetwork aikoService = NetworkServiceFactory.INSTANCE.createAikoNetwork(retrofit);
        return b_2.d(aikoService);
    }
}
