package client.support

import io.ktor.http.Headers as ClientConfig
import io.ktor.http.HeadersBuilder as ClientConfigBuilder

/**
 * Applies the block to a fresh builder on every call, then builds.
 */
internal fun buildConfig(block: ClientConfigBuilder.() -> Unit): ClientConfig {
    return ClientConfigBuilder().apply(block).build()
}
