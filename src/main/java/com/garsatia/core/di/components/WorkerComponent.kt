package com.garsatia.core.di.components

import com.garsatia.core.repository.GarsatiaWorker

internal interface WorkerComponent {
    fun attachWorker(worker: GarsatiaWorker)

    interface WorkerBuilder {
        fun create(apiKey: String): WorkerComponent
    }

    /**
     * Built per API key via WorkerComponentProvider. attachWorker hands a GarsatiaWorker to the
     * component.
     */
    companion object Factory {
        fun create(apiKey: String): WorkerComponent {
            return WorkerComponentProvider.workerBuilder().create(apiKey)
        }
    }
}
