// Stand-ins for the chat SDK's public member list filters (the SDK is not served), as MemberListQueryParams
// names them: all members, or only those who are / are not operators, muted.
package app.query

enum class OperatorFilter {
    ALL,
    OPERATOR,
    NONOPERATOR,
}

enum class MutedMemberFilter {
    ALL,
    MUTED,
    UNMUTED,
}
