/*
 * Supplies the KidNetwork service by passing the given Retrofit to
 * NetworkServiceFactory.createKidNetwork. A null result throws NullPointerException instead of
 * being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import id.kompas.app.service.network.KidNetwork;


import retrofit2.Retrofit;

public final class KidNetworkProvider {

    public static KidNetwork provideKidNetwork(Retrofit retrofit) {
        KidNetwork kidNetwork = NetworkServiceFactory.INSTANCE.createKidNetwork(retrofit);
        return Preconditions.checkNotNullFromProvides(kidNetwork);
    }
}
