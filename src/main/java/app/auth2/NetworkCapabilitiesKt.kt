/*
 * True only when the network offers internet and the system has also validated it.
 */
package app.auth2

import android.net.NetworkCapabilities

internal fun NetworkCapabilities.hasInternetAndValidated() =
    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
