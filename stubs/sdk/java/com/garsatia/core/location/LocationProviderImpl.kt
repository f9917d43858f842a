package com.garsatia.core.location

import android.content.Context

/** Gives the SDK its location source: the fused provider's last fix. */
object LocationProviderImpl {
    operator fun invoke(context: Context): LocationProvider = FusedLocationProvider(context)
}
