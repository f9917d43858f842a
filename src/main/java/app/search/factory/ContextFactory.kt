/*
 * Builds a NetworkLocationService by handing the given Android Context to a
 * TelephonyNetworkLocationService.
 */
package app.search.factory

import android.content.Context
import app.talreren.NetworkLocationService
import app.talreren.TelephonyNetworkLocationService

object ContextFactory {
    fun create(context: Context): NetworkLocationService = TelephonyNetworkLocationService(context)
}
