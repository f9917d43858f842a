package com.alvotia.internal

class IntentDataProvider(val source: BatteryStatus) : () -> Any? {
    override fun invoke(): Any? {
        source.batteryIntent?.let { return IntentParser.parse(it) }
        return null
    }
}
