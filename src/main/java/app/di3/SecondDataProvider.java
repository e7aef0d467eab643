package app.di3;

import ao.b_2;

import ad0.l0_2;

import k90.a_2;

public final class SecondDataProvider implements a_2 {

    /**
     * Returns SessionModule's refresh session; FirstDataProvider supplies the access session
     * instead.
     */
    public static l0_2 provideSecondData() {
        l0_2 responseJsonData = SessionModule.INSTANCE.provideRefreshSession();
        return b_2.d(responseJsonData);
    }
}
