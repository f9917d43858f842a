package com.garsatia.core.di.components

import com.garsatia.core.di.modules.NetworkModule2
import com.garsatia.core.repository.GarsatiaWorker
import com.garsatia.core.repository.GarsatiaWorkerMembersInjector

/**
 * The device-fingerprint SDK's worker component (its generated builder), wired by hand from
 * NetworkModule2: per API key, the report service on the SDK's HTTP client and the dispatchers,
 * handed to a worker through GarsatiaWorkerMembersInjector.
 */
internal object WorkerComponentProvider {
    fun workerBuilder(): WorkerComponent.WorkerBuilder = object : WorkerComponent.WorkerBuilder {
        override fun create(apiKey: String): WorkerComponent {
            val module = NetworkModule2()
            val client = module.getHttpClient(module.getLoggingInterceptor(), module.getNetworkingInterceptor())
            val remoteService = module.getRemoteService(module.getRetrofitClient(client, apiKey))
            val dispatchers = module.getCoroutineProvider()
            return object : WorkerComponent {
                override fun attachWorker(worker: GarsatiaWorker) {
                    GarsatiaWorkerMembersInjector.injectRemoteService(worker, remoteService)
                    GarsatiaWorkerMembersInjector.injectCoroutineScope(worker, dispatchers)
                }
            }
        }
    }
}
