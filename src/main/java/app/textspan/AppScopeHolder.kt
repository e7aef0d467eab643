package app.textspan

import ad0.f1_2

internal object AppScopeHolder {
    /**
     * Created once, on first access to this object.
     */
    val scope = f1_2.c()
}
