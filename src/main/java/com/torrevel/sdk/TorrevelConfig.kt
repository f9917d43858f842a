/*
 * Gathers SDK settings in a mutable Builder whose setters each return the same builder for
 * chaining; build() then resolves the two traffic numbers and creates the immutable config. The
 * constructor is internal, and @ConsistentCopyVisibility gives copy() the same visibility, so code
 * outside the module gets instances only through the builder. In sandbox mode missing traffic
 * numbers fall back to fixed values; otherwise both must be set before build() or it throws
 * IllegalStateException.
 */
package com.torrevel.sdk

import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OrderData
import com.torrevel.sdk.utils.OnLinkOpenedListener

/**
 * Configuration for the Torrevel SDK
 */
@ConsistentCopyVisibility
data class TorrevelConfig internal constructor(
  val trafficSourceNumber: Int,
  val trafficMediumNumber: Int,
  val sandbox: Boolean,
  val enableDebugLogs: Boolean,
  val consumerData: ConsumerData?,
  val orderData: OrderData?,
  val onLinkOpened: OnLinkOpenedListener?
) {
  /**
   * Builder for TorrevelConfig
   */
  class Builder {
    private var sandbox: Boolean = false
    /**
     * Passed on to the config as enableDebugLogs.
     */
    private var isDebugMode: Boolean = false
    private var consumerData: ConsumerData? = null
    private var orderData: OrderData? = null
    private var onLinkOpened: OnLinkOpenedListener? = null
    /**
     * Nullable so build() can tell "never set" apart from any explicit value, including 0.
     */
    private var trafficSourceNumber: Int? = null
    private var trafficMediumNumber: Int? = null


    fun trafficSourceNumber(trafficSourceNumber: Int) = apply {
      this.trafficSourceNumber = trafficSourceNumber
    }

    fun trafficMediumNumber(trafficMediumNumber: Int) = apply {
      this.trafficMediumNumber = trafficMediumNumber
    }

    fun sandbox(enabled: Boolean) = apply {
      this.sandbox = enabled
    }

    fun debugMode(enabled: Boolean) = apply {
      this.isDebugMode = enabled
    }

    fun consumer(consumerData: ConsumerData?) = apply {
      this.consumerData = consumerData
    }

    fun order(orderData: OrderData?) = apply {
      this.orderData = orderData
    }

    fun onLinkOpened(onLinkOpened: OnLinkOpenedListener?) = apply {
      this.onLinkOpened = onLinkOpened
    }

    /**
     * Builds a TorrevelConfig instance with the set parameters.
     * In sandbox mode, it will use default values for traffic source and medium numbers if not provided.
     * In non-sandbox mode, it will throw an exception if these values are not explicitly set.
     */
    fun build(): TorrevelConfig {
      // Example: sandbox(true) with no source number yields 9058; sandbox(false) with none set
      // throws. Setters may be called in any order, since values are resolved only here.
      val finalTrafficSourceNumber = if (sandbox) {
        trafficSourceNumber ?: 9058
      } else {
        trafficSourceNumber ?: throw kotlin.IllegalStateException(
          "Traffic Source Number is required when not in sandbox mode. Use trafficSource() method."
        )
      }

      val finalTrafficMediumNumber = if (sandbox) {
        trafficMediumNumber ?: 2
      } else {
        // Checked after the source number, so when both are missing the exception names only the
        // source number.
        trafficMediumNumber ?: throw kotlin.IllegalStateException(
          "Traffic Medium Number is required when not in sandbox mode. Use trafficMedium() method."
        )
      }

      // The builder keeps its fields, so build() can be called again to produce further configs.
      return TorrevelConfig(
        trafficSourceNumber = finalTrafficSourceNumber,
        trafficMediumNumber = finalTrafficMediumNumber,
        sandbox = sandbox,
        enableDebugLogs = isDebugMode,
        consumerData = consumerData,
        orderData = orderData,
        onLinkOpened = onLinkOpened
      )
    }
  }
}
