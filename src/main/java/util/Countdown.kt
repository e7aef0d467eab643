/*
 * Wraps CountDownTimer with a running flag. The flag turns true on the first tick and false on
 * finish or cancel. start cancels any earlier timer first, so one instance drives at most one
 * timer.
 */
package util

import android.os.CountDownTimer

class Countdown(
    private val totalTimeInMillis: Long,
    private val intervalInMillis: Long = 1000L,
    private val onTick: (millisUntilFinished: Long) -> Unit,
    private val onFinish: () -> Unit
) {

    var running = false
        private set

    private var timer: CountDownTimer? = null

    fun start() {
        // A negative total does nothing. Zero calls onFinish at once, with no timer and no change
        // to running.
        if (totalTimeInMillis < 0) return
        if (totalTimeInMillis == 0L) {
            onFinish()
            return
        }

        cancel()
        timer = object : CountDownTimer(totalTimeInMillis, intervalInMillis) {
            override fun onTick(millisUntilFinished: Long) {
                running = true
                onTick.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                running = false
                onFinish.invoke()
            }
        }

        timer?.start()
    }

    fun cancel() {
        try {
            timer?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        running = false
    }
}
