/*
 * Supplies the CdnGeneralNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createCdnGeneralNetwork. A null result throws NullPointerException instead
 * of being returned to injecting code.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.CdnGeneralNetwork;


import retrofit2.Retrofit;

public final class CdnGeneralNetworkProvider {

    public static CdnGeneralNetwork provideCdnGeneralNetwork(Retrofit retrofit) {
        CdnGeneralNetwork apiService = NetworkServiceFactory.INSTANCE.createCdnGeneralNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiService);
    }
}
