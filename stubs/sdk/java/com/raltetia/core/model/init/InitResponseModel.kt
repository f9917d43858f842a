package com.raltetia.core.model.init

/**
 * The ads SDK's settings from its server's init answer, as its domain mapper makes them: how long
 * a session lasts unused, and the feature flags that are on. Only the members its callers read.
 */
data class InitResponseModel(
    val clientSessionTimeoutMilliseconds: Long,
    val featureFlags: Map<String, Boolean>,
)
