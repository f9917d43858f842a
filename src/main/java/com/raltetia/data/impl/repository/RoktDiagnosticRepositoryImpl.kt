/*
 * Sends diagnostic reports to the network data source. postDiagnostics builds a request model
 * through composeDiagnosticsRequest, converts it with the domain mapper and posts it with the
 * saved session on the IO dispatcher. Any Exception thrown while mapping or posting is swallowed,
 * so reporting never passes a failure back to its caller.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class RoktDiagnosticRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore
) : RoktDiagnosticRepository {

    private fun composeDiagnosticsRequest(
        message: String,
        callStack: String,
        severity: SeverityModel?,
        sessionId: String?,
        campaignId: String?,
        additionalInfo: Map<String, String?>?
    ): DiagnosticRequestModel {
        // Session and campaign IDs are added first and additionalInfo is merged last. An entry
        // named sessionId or campaignId in additionalInfo therefore replaces the argument's value.
        // Null IDs are left out rather than stored as null.
        val infoBag = mutableMapOf<String, String?>().apply {
            sessionId?.let { put(SESSION_ID_META_KEY, sessionId) }
            campaignId?.let { put(CAMPAIGN_ID_META_KEY, campaignId) }
            additionalInfo?.let { putAll(additionalInfo) }
        }
        // DIAG_PREFIX wraps the message in brackets, so the enum name ERROR is sent as [ERROR].
        return DiagnosticRequestModel(
            message = DIAG_PREFIX.format(message),
            callStack = callStack,
            severity = severity,
            additionalInfo = infoBag
        )
    }

    override suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
        additionalInfo: Map<String, String>?
    ) {
        // Runs on the IO dispatcher, so callers on other dispatchers are not blocked by the
        // network call.
        withContext(ioDispatcher) {
            try {
                // When no session is saved, an empty string is sent as the session.
                datasource.postDiagnostics(
                    domainMapper.getNetworkDiagnosticRequest(
                        composeDiagnosticsRequest(
                            message = message.name,
                            callStack = callStack,
                            severity = severity,
                            sessionId = sessionId,
                            campaignId = campaignId,
                            additionalInfo = additionalInfo
                        )
                    ),
                    sessionStore.getSavedSession().orEmpty()
                )
            } catch (e: Exception) {
                // failures to post diagnostics are ignored
            }
        }
    }

    companion object {
        private const val CAMPAIGN_ID_META_KEY = "campaignId"
        private const val SESSION_ID_META_KEY = "sessionId"
        private const val DIAG_PREFIX = "[%s]"
    }
}
