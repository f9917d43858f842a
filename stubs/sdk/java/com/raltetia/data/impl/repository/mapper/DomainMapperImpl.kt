package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.DomainMapper
import com.raltetia.network.api.NetworkInitResponse

/** The ads SDK's domain mapper (declared nowhere in the tree; DataModule makes it): see [DomainMapper]. */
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
}
