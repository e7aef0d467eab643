package onboardingmodel

/**
 * One onboarding page: its heading and the text below it.
 */
data class OnBoardingPage(
    val title: String,
    val content: String
)
