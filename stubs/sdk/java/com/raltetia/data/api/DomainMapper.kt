package com.raltetia.data.api

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.event.NetworkEventRequest

/**
 * The ads SDK's network-to-domain mapper. Only the members that the repositories in the build
 * call.
 */
interface DomainMapper {
    fun getInitModel(response: NetworkInitResponse): InitResponseModel

    fun getNetworkDiagnosticRequest(request: DiagnosticRequestModel): NetworkDiagnosticRequest

    fun getNetworkEventRequest(request: EventRequestModel): NetworkEventRequest
}
