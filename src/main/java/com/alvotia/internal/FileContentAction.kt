package com.alvotia.internal

/** Puts the probed file's content FileContentProbe read into the device bundle. */
internal class FileContentAction(private val value: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.probedFileContent = value
    }
}
