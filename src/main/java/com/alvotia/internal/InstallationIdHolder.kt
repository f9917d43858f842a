package com.alvotia.internal

/** Writes the installation id ResultSuspendFunction reads into the bundle. */
internal class InstallationIdHolder(private val installationId: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.installationId = installationId
    }
}
