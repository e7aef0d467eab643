package base

/**
 * The activity base that BaseActivity2 screens share is the Hilt activity parent in app.di: it
 * injects the screen once its context exists and gives it Hilt's view-model factory.
 */
typealias BaseInjectedActivity = app.di.InjectableActivity
