package app.di3;

import ao.b_2;

import id.kompas.app.service.network.CdnNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class CdnNetworkProvider implements a_2 {

    /**
     * Builds CdnNetwork, a separate type from CdnGeneralNetwork, from whichever Retrofit is
     * passed.
     */
    public static CdnNetwork provideCdnNetwork(Retrofit retrofit) {
        CdnNetwork apiService = NetworkServiceFactory.INSTANCE.createCdnNetwork(retrofit);
        return b_2.d(apiService);
    }
}
