package app.di3;

import ao.b_2;

import id.kompas.app.service.network.ApiNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class ApiNetworkProvider implements a_2 {

    /**
     * Builds ApiNetwork from the given Retrofit; no state is kept between calls.
     */
    public static ApiNetwork provideApiNetwork(Retrofit retrofit) {
        ApiNetwork apiService = NetworkServiceFactory.INSTANCE.createApiNetwork(retrofit);
        return b_2.d(apiService);
    }
}
