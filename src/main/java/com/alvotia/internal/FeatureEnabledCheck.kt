/*
 * Returns true only when the provider's enabled flag holds and its settings JSON doesn't map this
 * provider's name to false; a missing key counts as true.
 */
package com.alvotia.internal

import org.json.JSONObject

class FeatureEnabledCheck(provider: LocationProvider2) : Function0<Boolean> {
    val provider = provider

    override fun invoke(): Boolean {
      return (provider.flags.enabled.value as Boolean) and (provider.settings.value.get() as
          JSONObject).optBoolean(
          LocationProvider2.providerName,
          true,
        )
    }
}
