package com.alvotia.internal

import kotlin.jvm.internal.Lambda

class IntCallbackAdapter(val target: PermissionScheduler) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    public override fun invoke(value: Any?): Any? {
        target.notifyListeners((value as Number).toInt())
        return Unit
    }
}
