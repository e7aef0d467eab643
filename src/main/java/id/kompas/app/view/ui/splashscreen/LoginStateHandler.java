/*
 * Decides where the splash screen goes once the sync state arrives: only Boolean.TRUE leads home,
 * while false or null opens onboarding. Both branches end with the splash activity finishing,
 * since goToHome also calls finish.
 */
package id.kompas.app.view.ui.splashscreen;

import android.content.Intent;

import id.kompas.app.refactor.presentation.view.onboarding.OnBoardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginStateHandler extends Lambda implements Function1 {
    public final SplashScreenActivity activity;

    public LoginStateHandler(SplashScreenActivity splashScreenActivity) {
        super(1);
        this.activity = splashScreenActivity;
    }

    @Override
    public Object invoke(Object value) {
        handle((Boolean) value);
        return Unit.INSTANCE;
    }

    public final void handle(Boolean bool) {
        // areEqual accepts a null value, which falls through to the onboarding branch instead of
        // throwing.
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            SplashScreenActivity.goToHome(this.activity);
        } else {
            this.activity.startActivity(new Intent(this.activity, OnBoardingActivity.class));
            this.activity.finish();
        }
    }
}
