package com.alvotia.internal

import function.Lambda1

/**
 * Stores [value] into the score of the given [DeviceInfoBundle].
 */
class IntegerFieldSetter(val value: Int?) : Lambda1<Any?, Any> {
    override fun invoke(target: Any?): Any = (target as DeviceInfoBundle).run {
        score = this@IntegerFieldSetter.value
    }
}
