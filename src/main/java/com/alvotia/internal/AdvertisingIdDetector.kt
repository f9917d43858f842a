/*
 * Reports true only when the host is available and can find the AdvertisingIdClient class.
 */
package com.alvotia.internal

internal class AdvertisingIdDetector(private val host: PackageChecker2) : () -> Boolean {
    override fun invoke(): Boolean =
        host.available.value &&
            host.hasClass("com.google.android.gms.ads.identifier.AdvertisingIdClient")
}
