package app.di3;

import ao.b_2;

import id.kompas.app.service.network.AiMlNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class AiMlNetworkProvider implements a_2 {

    /**
     * Builds AiMlNetwork, a separate type from AiNetwork, from the Retrofit passed in.
     */
    public static AiMlNetwork provideAiMlNetwork(Retrofit retrofit) {
        AiMlNetwork aiMlService = NetworkServiceFactory.INSTANCE.createAiMlNetwork(retrofit);
        return b_2.d(aiMlService);
    }
}
