/*
 * Supplies a new random UUID on each call to generate.
 */
package com.privomex.featuremanagement.core.internal.util

import java.util.UUID

/**
 * [UuidGenerator] backed by [UUID.randomUUID].
 */
internal class RandomUuidGenerator : UuidGenerator {
  override fun generate(): UUID = UUID.randomUUID()
}
