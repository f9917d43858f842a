package com.alvotia.internal

/**
 * Object responsible for providing a specific String value for the Quebec data key.
 * Extends the function type `() -> String?`, allowing it to be invoked to return
 * a nullable String.
 */
internal object ProviderQuebec : () -> String? {

    override fun invoke() = ConfigKeys.quebecConfigValue.value
}
