package com.alvotia.internal

internal data class AttributeMap(val entries: Map<String, Any?> = emptyMap())
