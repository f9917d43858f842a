/*
 * Runs the block on a fresh HeadersBuilder and returns the built Headers.
 */
package client.support

import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder

internal fun buildConfig(block: HeadersBuilder.() -> Unit): Headers {
    return HeadersBuilder().apply(block).build()
}
