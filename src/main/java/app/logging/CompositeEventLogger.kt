package app.logging

import app.evaluation.ConfigurationListener
import app.evaluation.ConfigurationListener.ConfigurationEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands every configuration event to the listeners that FeatureManager.create registers.
 */
object CompositeEventLogger {
    private val loggers = CopyOnWriteArraySet<ConfigurationListener>()

    fun addLoggers(loggers: Set<ConfigurationListener>) {
        this.loggers.addAll(loggers)
    }

    fun log(event: ConfigurationEvent) {
        loggers.forEach { it.onConfigurationEvent(event) }
    }
}
