package com.alvotia.internal

class IntentDataProvider(val source: BatteryStatus) : () -> Any? {
    override fun invoke(): Any? {
        source.intent?.let { return IntentParser.parse(it) }
        return null
    }
}
