/*
 * Serializable enum naming the three device classes a response may report.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceType {
    DESKTOP,
    TABLET,
    MOBILE,
}
