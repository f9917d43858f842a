package com.privomex.featuremanagement.core.internal.util

import app.evaluation.BundledProperties
import app.evaluation.FetcherProperties
import app.evaluation.RestrictionsProvider

/**
 * Requires at least one of [bundledProperties] or [fetcherProperties]; otherwise queries
 * would run against an empty Configuration.
 */
internal fun requireProperties(
  bundledProperties: BundledProperties?,
  fetcherProperties: FetcherProperties?,
) = require(bundledProperties != null || fetcherProperties != null) {
  "You must supply at least one of BundledProperties or FetcherProperties otherwise you will \n" +
    "be querying against an empty Configuration.\n"
}

/**
 * Throws an [IllegalArgumentException] if more than one [RestrictionsProvider] shares the same key.
 */
internal fun checkDuplicateProviders(
  restrictionsProviders: Set<RestrictionsProvider>,
) {
  // A Set only removes equal providers, so distinct providers can still share a key.
  val restrictionProviderPropertyCount = restrictionsProviders
    .groupingBy { it.key }
    .eachCount()

  val duplicateRestrictionProviders = restrictionProviderPropertyCount
    .filter { it.value > 1 }
    .map { it.key }

  // The message lists every repeated key, not just the first one.
  require(
    duplicateRestrictionProviders.isEmpty(),
  ) {
    """
      |Duplicate RestrictionProvider properties found: ${duplicateRestrictionProviders.joinToString()}. 
      |RestrictionProviders must be unique by property.
      |
    """.trimMargin()
  }
}
