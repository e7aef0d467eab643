package app.di3;

import ao.b_2;

import id.kompas.app.service.network.CdnGeneralNetwork;

import k90.a_2;

import retrofit2.Retrofit;

public final class CdnGeneralNetworkProvider implements a_2 {

    /**
     * Builds CdnGeneralNetwork from the passed Retrofit via NetworkServiceFactory, keeping no
     * reference afterwards.
     */
    public static CdnGeneralNetwork provideCdnGeneralNetwork(Retrofit retrofit) {
        CdnGeneralNetwork apiService = NetworkServiceFactory.INSTANCE.createCdnGeneralNetwork(retrofit);
        return b_2.d(apiService);
    }
}
