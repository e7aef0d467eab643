/*
 * A Handler bound to the looper it is given, with no added behaviour.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import android.os.Handler
import android.os.Looper

class UiHandler(looper: Looper) : Handler(looper)
