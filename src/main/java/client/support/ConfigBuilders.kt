package client.support

import config.ClientConfig
import config.ClientConfigBuilder

/**
 * Applies the block to a fresh builder on every call, then builds.
 */
internal fun buildConfig(block: ClientConfigBuilder.() -> Unit): ClientConfig {
    return ClientConfigBuilder().apply(block).build()
}
