/*
 * Contract for posting a diagnostic with its error type and call stack; severity defaults to
 * ERROR, and session, campaign and extra info may be omitted.
 */
package com.raltetia.data.api

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel

internal interface RoktDiagnosticRepository {


    suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel = SeverityModel.ERROR,
        sessionId: String? = null,
        campaignId: String? = null,
        additionalInfo: Map<String, String>? = null
    )
}
