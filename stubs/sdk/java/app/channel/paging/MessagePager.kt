// Stand-in for the chat SDK's public message pager (the SDK is not served; the project's
// MessageListParams names it): the paging direction its callers pass.
package app.channel.paging

interface MessagePager {
    enum class Direction { PREV, NEXT }
}
