package com.alvotia.internal

/** Puts the always-finish-activities setting CatalogueItemId read into the device bundle. */
internal class SettingValueAssignAction(private val value: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.alwaysFinishActivities = value
    }
}
