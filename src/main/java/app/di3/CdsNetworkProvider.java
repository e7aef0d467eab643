/*
 * Supplies the CdsNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createCdsNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.CdsNetwork;


import retrofit2.Retrofit;

public final class CdsNetworkProvider {

    public static CdsNetwork provideCdsNetwork(Retrofit retrofit) {
        CdsNetwork apiService = NetworkServiceFactory.INSTANCE.createCdsNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiService);
    }
}
