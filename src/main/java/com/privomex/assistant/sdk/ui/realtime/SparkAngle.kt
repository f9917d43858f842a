/*
 * Data class holding one spark's angle, compared by value.
 */
package com.privomex.assistant.sdk.ui.realtime

internal data class Spark(val angle: Float)
