package com.privomex.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.worker.router.WorkerConfigProvider
import dagger.hilt.android.EntryPointAccessors

/**
 * The worker that WorkManager runs for a routed request (buildRouterWorker): it reads the
 * delegate's class name from the input data ("RouterWorkerDelegateClassName") and runs the worker
 * that the application component's WorkerConfig creates for it with the same parameters, handing
 * back its result and foreground info. With no delegate the work fails.
 */
class DelegatingWorker(
    appContext: Context,
    private val params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    private val delegate: CoroutineWorker? by lazy {
        val delegateClassName = params.inputData.getString(KEY_DELEGATE_CLASS_NAME) ?: return@lazy null
        EntryPointAccessors.fromApplication(applicationContext, WorkerConfigProvider::class.java)
            .workerConfig
            .createWorker(applicationContext, delegateClassName, params)
    }

    override suspend fun doWork(): Result = delegate?.doWork() ?: Result.failure()

    override suspend fun getForegroundInfo(): ForegroundInfo =
        delegate?.getForegroundInfo() ?: super.getForegroundInfo()

    private companion object {
        const val KEY_DELEGATE_CLASS_NAME = "RouterWorkerDelegateClassName"
    }
}
