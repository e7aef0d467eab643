package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.CdnGeneralNetwork;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class CdnGeneralNetworkProvider implements Factory {

    /**
     * Builds CdnGeneralNetwork from the passed Retrofit via NetworkServiceFactory, keeping no
     * reference afterwards.
     */
    public static CdnGeneralNetwork provideCdnGeneralNetwork(Retrofit retrofit) {
        CdnGeneralNetwork apiService = NetworkServiceFactory.INSTANCE.createCdnGeneralNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(apiService);
    }
}
