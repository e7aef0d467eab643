/*
 * Forwards each sign-in result string to the activity's processAuthResult, along with its data
 * store, sign-in and paywall view models.
 */
package id.kompas.app.view

class SignInResultHandler(private val activity: BaseActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.processAuthResult(
            it,
            activity._viewModelDataStore,
            activity.signInViewModel,
            activity._viewModelPaywall,
            activity
        )
    }
}
