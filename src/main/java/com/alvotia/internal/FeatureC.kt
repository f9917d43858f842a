package com.alvotia.internal

/**
 * The denied permission status that PhoneStateCache (FeatureC.denied) and PhoneStatePermissionManager (DENIED)
 * compare stored and new statuses with: a kind of BaseIndexed of its own, index 3, after FeatureListSupplier's
 * three kinds.
 */
internal object FeatureC {
    @JvmField val denied: BaseIndexed = object : BaseIndexed(3) {}
}

internal val DENIED: BaseIndexed get() = FeatureC.denied
