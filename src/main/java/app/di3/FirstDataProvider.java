package app.di3;

import ao.b_2;

import ad0.l0_2;

import k90.a_2;

public final class FirstDataProvider implements a_2 {

    /**
     * Returns SessionModule's access session; SecondDataProvider supplies the refresh session
     * instead.
     */
    public static l0_2 provideFirstData() {
        l0_2 responseJsonData = SessionModule.INSTANCE.provideAccessSession();
        return b_2.d(responseJsonData);
    }
}
