package kid

import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ui.base.BaseResultFragment

/**
 * KidFragment's base: a result fragment whose view models come from the app's view-model map, as
 * the other injectable fragments' bases do. A returned activity result, a resume and a refresh
 * request from the pager reach the news tab under its own names.
 */
abstract class KidBaseFragment : BaseResultFragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    abstract fun onLoginResult(result: ActivityResult)

    abstract fun refreshSession()

    abstract fun refreshTabs()

    override fun onResult(result: ActivityResult) = onLoginResult(result)

    override fun onResumed() = refreshSession()

    override fun onStarted() = refreshTabs()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
