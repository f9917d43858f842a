package com.alvotia.internal

/**
 * An action that, when invoked, sets a boolean flag within a DeviceInfoBundle to a predefined value.
 *
 * @property value The boolean value to be set for the flag. Can be null.
 */
internal class SetFlagAction(private val value: Boolean?) : (DeviceInfoBundle) -> Unit {

    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.flag = value
    }
}
