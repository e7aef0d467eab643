package latest

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the news list tabs: the tab builds its view models, list adapter and observers, gets
 * back the results of the screens it starts, is told each time it comes back to the front, and
 * can bring its list back to the top.
 */
abstract class BaseNewsFragment : Fragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // The tab's view models come from the application's component.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultReceived(it) }

    /** Starts an activity whose result comes back to [onActivityResultReceived]. */
    fun getResultLauncher(): ActivityResultLauncher<Intent> = resultLauncher

    abstract fun initViewModel()

    abstract fun setupViewModel()

    abstract fun observeData()

    abstract fun setupAdapter()

    abstract fun onActivityResultReceived(result: ActivityResult)

    abstract fun onDispatchResume()

    abstract fun scrollToTop()

    override fun onResume() {
        super.onResume()
        onDispatchResume()
    }
}
