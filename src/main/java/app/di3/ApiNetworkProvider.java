/*
 * Supplies the ApiNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createApiNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.ApiNetwork;


import retrofit2.Retrofit;

public final class ApiNetworkProvider {

    public static ApiNetwork provideApiNetwork(Retrofit retrofit) {
        ApiNetwork apiService = NetworkServiceFactory.INSTANCE.createApiNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiService);
    }
}
