/*
 * Serializable log levels, each read and written under its lowercase name, so "debug" maps to
 * DEBUG.
 */
package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LogLevel {
    @SerialName("verbose")
    VERBOSE,
    @SerialName("debug")
    DEBUG,
    @SerialName("error")
    ERROR,
    @SerialName("off")
    OFF
}
