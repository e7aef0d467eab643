package theme

/** The theme choices a user can make, as ThemeResolver reads them: light, dark, or the system's. */
object ThemeSettings {
    enum class ThemeMode { Light, Dark, System }
}
