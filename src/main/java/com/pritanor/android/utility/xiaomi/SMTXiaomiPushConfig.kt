package com.pritanor.android.utility.xiaomi

/**
 * Holds Xiaomi push settings: an enable flag, token send and refresh intervals, and an Int list.
 */
class SMTXiaomiPushConfig {
    var isXiaomiPushEnabled = false
    var tokenSendInterval = 4
    var tokenRefreshInterval = 7
    var enableXiaomiPushFor: ArrayList<Int> = ArrayList()
}
