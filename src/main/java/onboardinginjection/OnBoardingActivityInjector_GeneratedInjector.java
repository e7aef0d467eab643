package onboardinginjection;

import id.kompas.app.refactor.presentation.view.onboarding.OnBoardingActivity;

/**
 * The activity component implements this; OnBoardingActivityInjector casts its component to it.
 */
public interface OnBoardingActivityInjector_GeneratedInjector {
    void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
