package com.alvotia.internal

/**
 * The location setting collector of SdkBootstrap's request list: reports whether location is on
 * (LocationProviderManager.isLocationEnabled); fails as disabled when the SDK's feature flag is off,
 * like InfoRequestHandler.
 */
internal class LocationListenerSource(
    private val locationManager: LocationProviderManager,
    private val flag: FeatureFlag,
) : AsyncRequest {
    private val name: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        if (!flag.isEnabled) {
            continuation.invoke(Result.failure(CollectionDisabledException(name)))
            return
        }
        continuation.invoke(runCatching<Any?> {
            val enabled = locationManager.isLocationEnabled()
            NamedCallback(name, enabled) { it.locationEnabled = enabled }
        })
    }
}
