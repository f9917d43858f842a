/*
 * Lets implementers expose a single read-only WorkerConfig property.
 */
package app.worker.router

import worker.WorkerConfig

public interface WorkerConfigProvider {
    public val workerConfig: WorkerConfig
}
