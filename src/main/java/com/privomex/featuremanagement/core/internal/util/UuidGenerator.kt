package com.privomex.featuremanagement.core.internal.util

import java.util.UUID

/**
 * Source of event ids.
 */
interface UuidGenerator {
    fun generate(): UUID
}
