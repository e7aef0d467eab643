package base

import app.di.injection.InjectionBaseActivity

/**
 * The activity base of the older screens: Hilt's view-model factory from the activity component
 * ([InjectionBaseActivity]); these screens have no fields of their own to inject.
 */
abstract class BaseActivity : InjectionBaseActivity() {
    override fun inject() {}
}
