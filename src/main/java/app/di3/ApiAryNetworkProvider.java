package app.di3;

import ao.b_2;

import id.kompas.app.service.network.ApiAryNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class ApiAryNetworkProvider implements a_2 {

    /**
     * Builds ApiAryNetwork from the passed Retrofit through NetworkServiceFactory, with no caching
     * here.
     */
    public static ApiAryNetwork provideApiAryNetwork(Retrofit retrofit) {
        ApiAryNetwork apiAryService = NetworkServiceFactory.INSTANCE.createApiAryNetwork(retrofit);
        return b_2.d(apiAryService);
    }
}
