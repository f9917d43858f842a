// Stand-in for the chat SDK's public message search query (the SDK is not served): the order its params
// name (MessageSearchQueryParams.order); the query itself is built by nothing yet.
package app.channel.query

class MessageSearchQuery {
    /** How search results are sorted (the params use the relevance score); value is the request's sort field. */
    enum class MessageSearchOrder(val value: String) {
        SCORE("score"),
    }
}
