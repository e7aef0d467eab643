package app.debug

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.HapticFeedbackConstants

class ShakeDetector(
    private val context: Context,
    private val onShakeListener: () -> Unit
) : SensorEventListener {

    companion object {
        /**
         * Compared squared, so the limit is 16. With x=3, y=2 and z=2 the sum is 17, which counts
         * as a shake.
         */
        private const val SHAKE_THRESHOLD_FORCE = 4.0f
        /**
         * Each reading moves the gravity estimate 20% toward itself. The estimate starts at zero,
         * so the first readings count nearly all of gravity as motion.
         */
        private const val ALPHA = 0.8f
        /**
         * Readings within 200 ms of the last counted shake are ignored and do not move
         * lastShakeTime.
         */
        private const val SHAKE_COOLDOWN_MS = 200
        private const val SAMPLE_DURATION_MS = 1000
        /**
         * Counted shakes are always more than 200 ms apart, so five of them span at least 804 ms
         * and can fit the 1000 ms window.
         */
        private const val MAX_SHAKES_IN_WINDOW = 5
    }

    // Filtered values for gravity
    private val filteredAcceleration = FloatArray(3)

    // Shake count and time tracking
    private var shakeCount = 0
    private var lastShakeTime = 0L
    /**
     * A value of 0 means no sequence is in progress.
     */
    private var firstShakeTime = 0L

    // Sensor manager
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var accelerometer: Sensor? = null

    init {
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Apply low-pass filter to isolate gravity
            filteredAcceleration[0] = ALPHA * filteredAcceleration[0] + (1 - ALPHA) * event.values[0]
            filteredAcceleration[1] = ALPHA * filteredAcceleration[1] + (1 - ALPHA) * event.values[1]
            filteredAcceleration[2] = ALPHA * filteredAcceleration[2] + (1 - ALPHA) * event.values[2]

            // Remove gravity from current acceleration
            val x = event.values[0] - filteredAcceleration[0]
            val y = event.values[1] - filteredAcceleration[1]
            val z = event.values[2] - filteredAcceleration[2]

            val acceleration = x * x + y * y + z * z
            val currentTime = System.currentTimeMillis()

            // The squared magnitude is compared against the squared threshold
            if (acceleration > SHAKE_THRESHOLD_FORCE * SHAKE_THRESHOLD_FORCE) {
                // Ignore shakes too close together
                if (currentTime - lastShakeTime > SHAKE_COOLDOWN_MS) {
                    lastShakeTime = currentTime

                    // If this is the first shake in the sequence
                    if (shakeCount == 0) {
                        firstShakeTime = currentTime
                    }

                    shakeCount++

                    // Check if we've reached the required number of shakes
                    if (shakeCount >= MAX_SHAKES_IN_WINDOW) {
                        // Check if all shakes happened within the time window
                        if (currentTime - firstShakeTime < SAMPLE_DURATION_MS) {
                            performHapticFeedback()
                            onShakeListener()
                        }
                        // Reset count after detection
                        resetShake()
                    }
                }
            }
            // Reset counter if time window has passed without reaching threshold
            else if (firstShakeTime != 0L && currentTime - firstShakeTime > SAMPLE_DURATION_MS) {
                // This runs only on a below-threshold reading. lastShakeTime is kept, so the
                // cooldown still applies.
                resetShake()
            }
        }
    }

    private fun resetShake() {
        shakeCount = 0
        firstShakeTime = 0L
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Not used but required by interface
    }

    /**
     * Clears the count and the window but not the cooldown.
     */
    fun reset() {
        resetShake()
    }

    private fun performHapticFeedback() {
        // Without an Activity there is no vibration, but the listener is still called.
        if (context is Activity) {
            val decorView = context.window.decorView
            decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
