package com.alvotia.internal

// An app SignalCollector2 reports: its package, the installer source it read, whether its service is enabled
// (PayloadJsonSerializer2 writes the three fields).
class AppInfoRecord(@JvmField val name: String?, @JvmField val version: String?, @JvmField val enabled: Boolean?)
