/*
 * Returns the Play services GoogleApiAvailability singleton on every call and keeps no state.
 */
package app.services

import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesProvider {
    fun getApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }
}
