package app.di3;

import ao.b_2;

import id.kompas.app.service.network.CdsNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class CdsNetworkProvider implements a_2 {

    /**
     * Builds CdsNetwork from the given Retrofit; each call asks the factory again.
     */
    public static CdsNetwork provideCdsNetwork(Retrofit retrofit) {
        CdsNetwork apiService = NetworkServiceFactory.INSTANCE.createCdsNetwork(retrofit);
        return b_2.d(apiService);
    }
}
