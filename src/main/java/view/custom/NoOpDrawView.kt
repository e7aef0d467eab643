/*
 * Suppresses drawing by overriding both dispatch hooks with empty bodies, so nothing is drawn
 * through them.
 */
package view.custom

import android.content.Context
import android.graphics.Canvas

/**
 * View that draws nothing.
 */
class NoOpDrawView(context: Context) : BaseDrawView(context) {
    override fun dispatchDraw(canvas: Canvas) {}
    override fun dispatchGetDisplayList() {}
}
