package app.order.model

import androidx.compose.runtime.Stable
import com.raltetia.roktsdk.RoktConfig

/**
 * The ads SDK configuration that the order details banner carries from its factory to the layout
 * (the factory wraps it, the banner unwraps it).
 */
@Stable
data class RoktConfig2(val roktConfig: RoktConfig) {
    fun toRoktConfig(): RoktConfig = roktConfig
}
