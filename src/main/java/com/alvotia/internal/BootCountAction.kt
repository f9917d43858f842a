package com.alvotia.internal

/** Puts the boot count setting BootCountProbe read into the device bundle. */
internal class BootCountAction(private val value: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.bootCount = value
    }
}
