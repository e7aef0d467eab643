/*
 * Runs the onboarding flow: a pager whose selected position (0 to 3 are handled) picks a light or
 * dark animation and decides whether the next or finish button shows. Pages change through the
 * next button, horizontal flings on the content area, or the pager itself. Each of the four
 * continue-style buttons leads to onContinueClick, which either shows the network sheet or starts
 * a guest sign-in. handleSignInState retries when no token comes back, and once tokens arrive it
 * resets stored settings, sets the onboarding flag and finishes. canProceed, retryCount and the
 * loading overlay's visibility are the state these steps share.
 */
package id.kompas.app.refactor.presentation.view.onboarding

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.model.LoginEntities
import app.paywall2.hide
import app.paywall2.setVisible
import app.paywall2.show
import app.result.ApiResult
import app.ui.binding.ActivityOnBoardingBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.onboarding.viewmodel.OnBoardingViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking2.ThemeTracker

class OnBoardingActivity : OnBoardingActivityInjector() {

    private lateinit var binding: ActivityOnBoardingBinding

    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel

    private var darkMode = false
    /**
     * Set to true only after a sign-in returns a token; finish() reads it to choose the result
     * code.
     */
    private var completed = false

    /**
     * Counts automatic retries made after empty-token responses; compared against maxRetries in
     * handleSignInState.
     */
    private var retryCount = 0

    private val router = ThemeTracker()


    fun openSignIn(context: Context, guid: String, data: MembershipUserDTO?, theme: String) {
        router.trackMembershipWithContext(context, guid, data, theme)
    }

    fun openSignInWithTheme() {
        // Passes an empty guid and null data, with the theme string chosen by detectSystemTheme.
        openSignIn(this, "", null, theme)
    }

    val signInViewModel by viewModels<SignInViewModel>()
    val onBoardingViewModel by viewModels<OnBoardingViewModel>()

    /**
     * Mirrors the last value from exceptionViewModel.getErrorState(); it starts true, so
     * continuing before any emission goes straight to sign-in.
     */
    private var canProceed = true

    /**
     * Stays "light" unless detectSystemTheme finds night mode; it is only forwarded to openSignIn.
     */
    private var theme = "light"

    fun showError(e: Exception) {
        router.reportError(e)
    }

    override fun createContentView(inflater: LayoutInflater): View {
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        initViewModels()
        // Stores login status 0 each time the content is built, before any sign-in is attempted.
        dataStoreViewModel.setStatusLogin(0)
        binding.vpOnboarding.adapter = onBoardingViewModel.pageState
        val viewPager: ViewPager2 = binding.vpOnboarding

        playAnimation(R.raw.onboarding_light_1)

        // attach() needs the pager's adapter, which is why the adapter is assigned above this
        // point; configureTab is empty, so the indicator tabs only mark position.
        val layoutMediator = TabLayoutMediator(
            binding.tlIndicator,
            viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            this.configureTab(
                tab,
                position
            )
        }
        layoutMediator.attach()

        binding.btLanjut.setOnClickListener { view: View -> this.goToNextPage(viewPager, view) }

        val mGestureDetector =
            GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true claims the down event, so the touch listener keeps receiving the
                // rest of the gesture and onFling can fire.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onFling(
                    e1: MotionEvent?, e2: MotionEvent,
                    velocityX: Float, velocityY: Float
                ): Boolean {
                    try {
                        // A null start event throws here and is caught below, where it is reported
                        // through showError.
                        val swipeDistanceY = e2.y - e1!!.y
                        val swipeDistanceX = e2.x - e1.x
                        // horizontal scrolling
                        if (abs(swipeDistanceX) > abs(swipeDistanceY)) {
                            // Both distance and speed must exceed 100 to count as a page flip.
                            // Example: dx = -150, dy = 20, vx = -300 moves to the next page, while
                            // dx = 80 does nothing. Flings that are more vertical than horizontal
                            // are ignored.
                            if (abs(swipeDistanceX) <= 100 || abs(velocityX) <= 100) {
                                return true
                            }
                            if (swipeDistanceX > 0f) {
                                viewPager.currentItem = viewPager.currentItem - 1
                            } else {
                                viewPager.currentItem = viewPager.currentItem + 1
                            }
                        }
                    } catch (e: Exception) {
                        showError(e)
                        e.printStackTrace()
                    }
                    // The fling is always reported as consumed, whether or not the page changed.
                    return true
                }
            })


        binding.contentLayout.setOnTouchListener { view: View, event: MotionEvent ->
            this.handleSwipeTouch(
                mGestureDetector,
                view,
                event
            )
        }

        // Skip, get-started and the retry buttons on both sheets all run onContinueClick; the
        // handler names do not change what happens.
        binding.btSelesai.setOnClickListener { view -> this.onSkipClick(view) }

        binding.tvLewati.setOnClickListener { view -> this.onGetStartedClick(view) }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // darkMode is read at selection time, so this choice follows whatever
                // detectSystemTheme last set. Positions outside 0 to 3 keep the current animation.
                if (darkMode) {
                    when (position) {
                        0 -> playAnimation(R.raw.onboarding_dark_1)
                        1 -> playAnimation(R.raw.onboarding_dark_3)
                        2 -> playAnimation(R.raw.onboarding_dark_4)
                        3 -> playAnimation(R.raw.onboarding_dark_5)
                    }
                } else {
                    when (position) {
                        0 -> playAnimation(R.raw.onboarding_light_1)
                        1 -> playAnimation(R.raw.onboarding_light_3)
                        2 -> playAnimation(R.raw.onboarding_light_4)
                        3 -> playAnimation(R.raw.onboarding_light_5)
                    }
                }
                // On the last handled page the finish button replaces the next button; every other
                // page shows next.
                if (position == 3) {
                    binding.btLanjut.hide()
                    binding.btSelesai.show()
                } else {
                    binding.btLanjut.show()
                    binding.btSelesai.hide()
                }
                super.onPageSelected(position)
            }
        })

        binding.bsNetwork.btTryAgain.setOnClickListener { view -> this.onLanjutClick(view) }

        binding.bsServer.tryAgainButton.setOnClickListener { view -> this.onSelesaiClick(view) }

        binding.bsNetwork.btSetting.setOnClickListener { view -> this.openWifiSettings(view) }

        detectSystemTheme()

        observeViewModels()
    }


    /**
     * Any exit that did not complete sign-in, such as back navigation, returns the second result
     * code.
     */
    override fun finish() {
        if (completed) {
            this.setResult(1200313043)
        } else {
            this.setResult(-1200313044)
        }
        super.finish()
    }

    private fun detectSystemTheme() {
        // The night bits of uiMode pick the mode. For UNDEFINED, darkMode and theme keep their
        // current values (by default false and "light").
        when (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                this.darkMode = true
                theme = "dark"
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                this.darkMode = false
                theme = "light"
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
        }
    }

    /**
     * The overlay's visibility also acts as retrySignIn's in-flight guard, so it must be hidden
     * again after every response.
     */
    private fun setLoading(loading: Boolean) {
        val view = binding.loading.root
        view.setVisible(loading)
    }

    private fun initViewModels() {
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }


    private fun observeViewModels() {
        signInViewModel.guestResult.observe(this) { state -> this.handleSignInState(state) }

        exceptionViewModel.getErrorState().observe(
            this
        ) { value: Boolean -> this.updateCanProceed(value) }
    }


    private fun handleSignInState(state: ApiResult<LoginEntities>?) {
        // A null state matches no `is` branch and falls to else, which hides loading and shows the
        // error snackbar. ApiLoading changes nothing, because retrySignIn already showed the
        // overlay.
        when (state) {
            is ApiResult.ApiLoading -> {}

            is ApiResult.ApiSuccess<LoginEntities> -> {
                setLoading(false)
                val entities = state.value

                binding.bsServer.root.hide()

                val accessToken = entities.authToken.accessToken
                val refresh = entities.authToken.refreshToken
                // The attempt counts as failed only when both tokens are null or empty; one usable
                // token is enough to proceed. Example: an empty access token with refresh "abc"
                // completes onboarding.
                if (accessToken.isNullOrEmpty() && refresh.isNullOrEmpty()) {
                    // Loading was hidden just above, so the visibility guard in retrySignIn lets
                    // this retry through. retryCount values 0, 1 and 2 retry, and at 3 the
                    // snackbar shows instead.
                    if (retryCount < maxRetries) {
                        // Increment the retry count and retry the request
                        retryCount++
                        retrySignIn()
                    } else {
                        val message = getString(R.string.error_response)
                        KompasApp.showSnackbar(message)
                    }
                } else {
                    // The stored settings are reset in a coroutine launched before finish() is
                    // called on the next lines.
                    lifecycleScope.launch(Dispatchers.Main) {

                        dataStoreViewModel.setVerifiedStatus("", "")
                        dataStoreViewModel.setStatusLogin(0)
                        dataStoreViewModel.setSpecialUser(false)
                        dataStoreViewModel.setSubscribeValue(false)
                        dataStoreViewModel.setPersonalizationFirst(false)
                        dataStoreViewModel.resetFontSize()
                        dataStoreViewModel.resetStateToken()
                        dataStoreViewModel.resetSubscriptionStatus()
                        dataStoreViewModel.setTheme(1)
                        dataStoreViewModel.setArticleCoachmark(false)
                    }
                    // Set before finish() so the override returns the completion result code.
                    completed = true
                    dataStoreViewModel.setOnBoarding(true)
                    finish()
                }
            }

            else -> {
                setLoading(false)
                val message = getString(R.string.error_response)
                KompasApp.showSnackbar(message)
            }
        }
    }

    private fun updateCanProceed(value: Boolean) {
        this.canProceed = value
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {}

    private fun goToNextPage(pager: ViewPager2, clickedView: View) {
        // Moving past the last page leaves ViewPager2 on its last item.
        pager.currentItem = pager.currentItem + 1
    }

    private fun handleSwipeTouch(
        mGestureDetector: GestureDetector,
        view: View,
        event: MotionEvent
    ): Boolean {
        // The detector's result decides whether the view keeps receiving the gesture; see onDown.
        return mGestureDetector.onTouchEvent(event)
    }

    private fun onSkipClick(clickedView: View) {
        onContinueClick()
    }

    private fun onGetStartedClick(clickedView: View) {
        onContinueClick()
    }


    private fun onLanjutClick(clickedView: View) {
        onContinueClick()
    }

    private fun onSelesaiClick(clickedView: View) {
        onContinueClick()
    }

    private fun openWifiSettings(clickedView: View) {
        // Opens the system Wi-Fi settings from the network sheet.
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    /**
     * Caps the automatic retries after responses without a token; with retryCount starting at 0,
     * three retries run before the error snackbar.
     */
    private val maxRetries = 3

    /**
     * Repeated taps while a request is in flight do nothing, because the visible overlay ends the
     * call early. The overlay is only cleared by handleSignInState.
     */
    fun retrySignIn() {
        // Check if the loading state is already visible
        val isAlreadyLoading = binding.loading.root.visibility == View.VISIBLE
        if (isAlreadyLoading) {
            return  // Exit early if already loading, preventing multiple triggers
        }

        // Start the loading indicator
        setLoading(true)

        // Retry the sign-in process
        openSignInWithTheme()
        // The result arrives through guestResult, which observeViewModels routes to
        // handleSignInState.
        signInViewModel.userGuest()
    }

    fun onContinueClick() {
        // canProceed follows exceptionViewModel.getErrorState(). When it is false, the network sheet is
        // shown and sign-in is not attempted.
        if (canProceed) {
            retrySignIn()
        } else {
            // No request is made here; the sheet's retry button calls this method again, so it
            // only gets past this check once canProceed has become true.
            binding.bsNetwork.root.show()
        }
    }

    /**
     * img is a raw resource id; each call replaces the current animation and starts it playing.
     */
    fun playAnimation(img: Int) {
        binding.laOnboarding.setAnimation(img)
        binding.laOnboarding.playAnimation()
    }

    companion object
}
