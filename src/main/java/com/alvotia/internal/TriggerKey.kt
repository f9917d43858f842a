package com.alvotia.internal

class TriggerKey(val trigger: NamedDescriptor) : Event2 {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TriggerKey -> false
            trigger != other.trigger -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return trigger.hashCode()
    }
}
