/*
 * Wraps a DeviceInfoBundle callback and passes each invoke straight through to it unchanged.
 */
package com.alvotia.internal

public class UnitLambdaAdapter(val block: (DeviceInfoBundle) -> Unit) : (DeviceInfoBundle) -> Unit {
    public override operator fun invoke(bundle: DeviceInfoBundle) {
        block.invoke(bundle)
    }
}
