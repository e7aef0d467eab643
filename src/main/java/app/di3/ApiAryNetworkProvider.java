/*
 * Supplies the ApiAryNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createApiAryNetwork. A null result throws NullPointerException instead of
 * being returned to injecting code.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.ApiAryNetwork;


import retrofit2.Retrofit;

public final class ApiAryNetworkProvider {

    public static ApiAryNetwork provideApiAryNetwork(Retrofit retrofit) {
        ApiAryNetwork apiAryService = NetworkServiceFactory.INSTANCE.createApiAryNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiAryService);
    }
}
