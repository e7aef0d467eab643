package settings

/**
 * The application's settings holder; KompasApp keeps one reference, empty until a screen sets it.
 */
class AppSettings
