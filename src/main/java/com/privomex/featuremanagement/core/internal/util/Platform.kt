/*
 * Reports the runtime platform and whether the configured environment counts as production.
 */
package com.privomex.featuremanagement.core.internal.util

import app.evaluation.Properties

internal val platformName: String = when {
  "Dalvik" == System.getProperty("java.vm.name") -> "android"
  else -> "jvm"
}

/**
 * A missing environment becomes empty and gives false; "Production" passes, but "production-eu"
 * fails because the value must also end with that word.
 */
internal fun isProduction(properties: Properties): Boolean = properties.fetcherProperties?.environment.orEmpty().run {
  startsWith("production", ignoreCase = true) && endsWith("production", ignoreCase = true)
}
