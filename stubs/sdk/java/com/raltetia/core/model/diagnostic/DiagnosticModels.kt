package com.raltetia.core.model.diagnostic

/*
 * The ads SDK's diagnostic models: what its diagnostic repository sends to the server about its
 * own failures. The kinds and severities the SDK's code names.
 */

enum class DiagnosticErrorTypeModel { VIEW, EVENT, ERROR, CACHE_HIT }

enum class SeverityModel { INFO, WARNING, ERROR }

/** One diagnostic: its [message] (the kind), the [callStack], its [severity] and extra facts. */
data class DiagnosticRequestModel(
    val message: String,
    val callStack: String,
    val severity: SeverityModel?,
    val additionalInfo: Map<String, String?>,
)
