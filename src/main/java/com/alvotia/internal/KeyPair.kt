/*
 * Pairs a nullable HttpRequestConfig with a nullable LocationDetails. Either one may be absent.
 */
package com.alvotia.internal

internal data class KeyPair(
    val locationDetails: HttpRequestConfig?,
    val deviceTrustAttest: LocationDetails?,
)
