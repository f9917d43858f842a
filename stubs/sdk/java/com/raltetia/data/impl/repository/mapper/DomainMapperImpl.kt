package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.DomainMapper
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType

/** The ads SDK's domain mapper (DataModule makes it): see [DomainMapper]. */
class DomainMapperImpl : DomainMapper {
    /** A server that gives no session timeout leaves the SDK's default. */
    override fun getInitModel(response: NetworkInitResponse): InitResponseModel =
        InitResponseModel(
            clientSessionTimeoutMilliseconds = response.clientSessionTimeoutMilliseconds?.toLong()
                ?: RoktSdkConfig.DEFAULT_SESSION_TIMEOUT_MILLIS,
            featureFlags = response.featureFlags.mapValues { it.value.match },
        )

    /** A diagnostic without a severity is an error; extra facts without a value are left out. */
    override fun getNetworkDiagnosticRequest(request: DiagnosticRequestModel): NetworkDiagnosticRequest =
        NetworkDiagnosticRequest(
            code = request.message,
            stackTrace = request.callStack,
            severity = NetworkSeverity.valueOf((request.severity ?: SeverityModel.ERROR).name),
            additionalInformation = request.additionalInfo.filterValues { it != null }.mapValues { it.value.orEmpty() },
        )

    /**
     * An event as the server takes it: its type by name, the token it carries (its jwt token when
     * it has one), its event data and metadata together, and what it measured by name.
     */
    override fun getNetworkEventRequest(request: EventRequestModel): NetworkEventRequest =
        NetworkEventRequest(
            sessionId = request.sessionId,
            eventType = NetworkEventType.valueOf(request.eventType.name),
            parentGuid = request.parentGuid,
            jwtToken = request.jwtToken.ifEmpty { request.token },
            instanceGuid = request.pageInstanceGuid,
            uxHelper = request.eventId,
            attributes = request.attributes.map { NetworkEventNameValue(it.name, it.value) },
            metadata = (request.eventData + request.metadata).map { NetworkEventNameValue(it.name, it.value) },
            objectData = request.objectData?.let {
                mapOf("timeOnSite" to it.timeOnSite, "measured" to it.measured, "trigger" to it.trigger, "browser" to it.browser)
            },
        )
}
