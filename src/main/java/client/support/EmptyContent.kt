package client.support

import content.OutgoingContent

/**
 * Body with no bytes, reported as a known length of zero.
 */
data object EmptyContent : OutgoingContent.NoContentBody() {
    override val contentLength: Long = 0L
}
