package base

/**
 * The application base is the Hilt parent that builds and injects the component tree.
 */
typealias BaseApplication = app.di.KompasApplication
