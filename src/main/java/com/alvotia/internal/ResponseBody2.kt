package com.alvotia.internal

/**
 * Writes the last phone-state status that PhoneStateCache stored (ResultDeliverer2 passes it) into the device
 * record.
 */
internal class ResponseBody2(private val status: BaseIndexed?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.phoneState = status
    }
}
