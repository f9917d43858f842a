package com.alvotia.internal

internal data class ResourceBinding(
    val name: String,
    val primary: DeviceIdentity?,
    val secondary: DeviceIdentity?,
    val label: String?,
    val description: String?,
)
