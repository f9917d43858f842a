package com.alvotia.internal

/** The collector kind CollectorRegistry lists after DefaultRetryPolicy (type byte 6, the next after its 5). */
class DefaultPolicy : ByteTypedBase(6) {
    companion object {
        @JvmField val instance = DefaultPolicy()
    }
}
