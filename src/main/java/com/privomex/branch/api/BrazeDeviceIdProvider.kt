package com.privomex.branch.api

import android.app.Application
import com.braze.Braze

/**
 * The Braze SDK's id of this device, which Branch's requests carry so the two services' records of
 * one install can be joined.
 */
class BrazeDeviceIdProvider(private val application: Application) {

    val deviceId: String
        get() = Braze.getInstance(application).deviceId
}
