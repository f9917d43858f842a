package com.alvotia.internal

import kotlin.jvm.functions.Function1

internal object ResetStateAction : Function1<DeviceInfoBundle, Unit> {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.sessionId = SessionIdTask.sessionId
    }
}
