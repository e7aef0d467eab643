package app.extensions

import pi.RemoteConfig

/**
 * Ignores the receiver and returns whatever RemoteConfig.getInstance() gives.
 */
fun AppContextHolder.getAppInstance(): RemoteConfig {
    return RemoteConfig.getInstance()
}
