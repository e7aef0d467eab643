/*
 * Handler bound to the given Looper that adds no behaviour beyond the base class.
 */
package id.kompas.app.view.ui.epaper

import android.os.Handler
import android.os.Looper

class UiHandler(looper: Looper) : Handler(looper) {
}
