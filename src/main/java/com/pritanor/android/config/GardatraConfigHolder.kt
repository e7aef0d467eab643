/*
 * Keeps one process-wide GardatraConfig, set through setConfig, and answers each getter from it.
 * Until a config is set, the getters return the default init URL, null IDs or false flags.
 */
package com.pritanor.android.config

import com.pritanor.android.utility.config.GardatraConfig

object GardatraConfigHolder {
    private var config: GardatraConfig? = null
    private val DEFAULT_INIT_URL = "https://cpn.acme.example/"
    
    fun setConfig(gardatraConfig: GardatraConfig) {
        config = gardatraConfig
    }
    
    fun getInitUrl(): String {
        // An empty customInitUrl counts as unset, so both null and "" give the default URL.
        return config?.customInitUrl?.takeIf { it.isNotEmpty() } ?: DEFAULT_INIT_URL
    }
    
    fun getEvdezoAppId(): String? {
        return config?.evdezoAppId
    }
    
    fun getEvdezoAppKey(): String? {
        return config?.evdezoAppKey
    }
    
    fun isEvdezoDisabled(): Boolean {
        return config?.isEvdezoDisabled ?: false
    }

    fun isInternetCheckDisabled(): Boolean {
        return config?.isInternetCheckDisabled ?: false
    }

    fun getEncryptSensitiveData(): Boolean {
        return config?.encryptSensitiveData ?: false
    }

    fun getGardatraAppId(): String? {
        return config?.gardatraAppId
    }
}
