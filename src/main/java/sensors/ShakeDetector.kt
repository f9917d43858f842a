/*
 * Turns sensor readings into shake callbacks. A listener is stored through setListener, and each
 * onSensorChanged scales the three axis values by standard gravity and calls onShake when the
 * combined magnitude is above 2.3. Each method returns early when bd.a_2.d(this) is true. Any
 * Throwable it throws goes to bd.a_2.b.
 */
package sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector : SensorEventListener {

    interface OnShakeListener {
        fun onShake()
    }

    /**
     * While this is null, onSensorChanged skips all of its work.
     */
    private var listener: OnShakeListener? = null

    fun setListener(listener: OnShakeListener?) {
        if (bd.a_2.d(this)) return
        try {
            this.listener = listener
        } catch (t: Throwable) {
            bd.a_2.b(t, this)
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (bd.a_2.d(this)) return
        try {
        } catch (t: Throwable) {
            bd.a_2.b(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (bd.a_2.d(this)) return
        try {
            listener?.let { l ->
                val (x, y, z) = event.values

                val g = SensorManager.GRAVITY_EARTH
                // Example: readings of 0, 0 and 2.5 times GRAVITY_EARTH give a magnitude of 2.5,
                // so onShake fires. At rest, gravity alone gives about 1.0.
                val gx = (x / g).toDouble()
                val gy = (y / g).toDouble()
                val gz = (z / g).toDouble()

                // A shake is reported once the total acceleration exceeds 2.3 g
                val gForce: Double = Math.sqrt(gx * gx + gy * gy + gz * gz)
                // The comparison is strict. Every event above the threshold fires again, so a
                // sustained shake reports many times.
                if (gForce > 2.3) {
                    l.onShake()
                }
            }
        } catch (t: Throwable) {
            bd.a_2.b(t, this)
        }
    }
}
