/*
 * Supplies the CdnNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createCdnNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.CdnNetwork;


import retrofit2.Retrofit;

public final class CdnNetworkProvider {

    public static CdnNetwork provideCdnNetwork(Retrofit retrofit) {
        CdnNetwork apiService = NetworkServiceFactory.INSTANCE.createCdnNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiService);
    }
}
