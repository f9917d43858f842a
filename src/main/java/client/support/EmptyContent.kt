/*
 * An outgoing request body with no content that declares a length of zero bytes.
 */
package client.support

import io.ktor.http.content.OutgoingContent

data object EmptyContent : OutgoingContent.NoContent() {
    override val contentLength: Long = 0L
}
