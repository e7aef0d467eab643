package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.ApiNetwork;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ApiNetworkProvider implements Factory {

    /**
     * Builds ApiNetwork from the given Retrofit; no state is kept between calls.
     */
    public static ApiNetwork provideApiNetwork(Retrofit retrofit) {
        ApiNetwork apiService = NetworkServiceFactory.INSTANCE.createApiNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiService);
    }
}
