/*
 * Turns the fused location client's last-known-location task into a suspend call. The coroutine
 * resumes with the task's result on success. It resumes with null if the task is cancelled, fails,
 * or an exception is thrown while setting it up.
 */
package com.garsatia.core.location

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.garsatia.core.util.logging.Logger2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FusedLocationProvider(private val appContext: Context) : LocationProvider {
    override suspend fun fetchLocation(): Location? = suspendCancellableCoroutine { cont ->
        if (cont.isActive) {
            try {
                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext)

                val task = fusedLocationProviderClient.lastLocation
                // A task completes in exactly one of the success, cancelled or failure states, so
                // the continuation is resumed once.
                task.addOnSuccessListener { cont.resume(it) }
                task.addOnCanceledListener { cont.resume(null) }
                task.addOnFailureListener { cont.resume(null) }
            } catch (e: Exception) {
                Logger2.error(TAG, "Error getting last location: $e")
                cont.resume(null)
            }
        }
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so simpleName is used as the
         * fallback.
         */
        val TAG = FusedLocationProvider::class.java.canonicalName
            ?: FusedLocationProvider::class.java.simpleName
    }
}
