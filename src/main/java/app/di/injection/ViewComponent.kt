package app.di.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import id.kompas.app.refactor.presentation.view.auth.viewmodel.AuthPhoneViewModel

/**
 * Base of the sign-in and sign-up screens that take an email or a phone number: the subclass
 * inflates its content in createContentView, which becomes the activity's content, and sets it
 * up in onViewCreated.
 */
abstract class ViewComponent : InjectionBaseActivity() {

    private val authViewModel: AuthPhoneViewModel by viewModels()

    @JvmName("authViewModel")
    fun getAuthViewModel() = authViewModel

    abstract fun createContentView(inflater: LayoutInflater): View

    abstract fun onViewCreated(savedInstanceState: Bundle?, view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = createContentView(layoutInflater)
        setContentView(view)
        onViewCreated(savedInstanceState, view)
    }

    /** Shows or hides the given loading view. */
    fun showLoading(show: Boolean, view: View) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }
}
