/*
 * Exposes the init call as a cold flow that fetches the network init response once and emits it
 * mapped to the domain model.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.NetworkInitResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class RoktInitRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val domainMapper: DomainMapper,
    private val datasource: RoktNetworkDataSource,
) : RoktInitRepository {
    /**
     * Nothing runs until collection; flowOn moves the fetch and mapping onto ioDispatcher while
     * the collector keeps its own context.
     */
    override suspend fun init(): Flow<InitResponseModel> =
        flow {
            val response: NetworkInitResponse = datasource.init()
            emit(domainMapper.getInitModel(response))
        }.flowOn(ioDispatcher)
}
