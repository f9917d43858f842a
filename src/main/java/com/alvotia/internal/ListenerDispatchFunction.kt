/*
 * A two-argument callback that ignores both of its arguments and calls refresh on the wrapped
 * PollingTask.
 */
package com.alvotia.internal


internal class ListenerDispatchFunction(val listener: PollingTask) : Function2<Int, Boolean, Unit> {

    public override operator fun invoke(stateInt: Int, networkAvailable: Boolean) {
        listener.refresh()
    }
}
