// Stand-in for the chat SDK's public member list query (the SDK is not served): the order its params name
// (MemberListQueryParams.order); the query itself is built only by ChatManager, still out.
package app.query

class MemberListQuery {
    /** The order members are listed in (the params' default: by nickname). */
    enum class Order {
        MEMBER_NICKNAME_ALPHABETICAL,
    }
}
