package app.di3;

import ao.b_2;

import id.kompas.app.service.network.KidNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class KidNetworkProvider implements a_2 {

    /**
     * Builds KidNetwork from the given Retrofit; the factory is asked on every call.
     */
    public static KidNetwork provideKidNetwork(Retrofit retrofit) {
        KidNetwork kidNetwork = NetworkServiceFactory.INSTANCE.createKidNetwork(retrofit);
        return b_2.d(kidNetwork);
    }
}
