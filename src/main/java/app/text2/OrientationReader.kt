/*
 * Reads the application's current configuration orientation as an Int on each call.
 */
package app.text2

import android.app.Application

class OrientationReader(private val application: Application) {
    fun getOrientation(): Int = application.resources.configuration.orientation
}
