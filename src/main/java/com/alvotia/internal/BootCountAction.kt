package com.alvotia.internal

/** Puts the boot count setting BootCountProbe read into the device bundle. Declared nowhere; written from its caller BootCountProbe. */
internal class BootCountAction(private val value: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.bootCount = value
    }
}
