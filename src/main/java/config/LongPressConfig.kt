package config

import app.util.isDevFlagOff

/** Long presses on buttons are handled under the same switch as the debug tools' long click. */
fun isLongPressEnabled(): Boolean = isDevFlagOff()
