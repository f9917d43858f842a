/*
 * Holds member list query options, defaulting to nickname alphabetical order, ALL for the
 * operator, muted and member state filters, no nickname prefix and a limit of 20.
 */
package app.channel.query2

import app.channel.query.MemberStateFilter
import app.query.MemberListQuery
import app.query.MutedMemberFilter
import app.query.OperatorFilter

data class MemberListQueryParams(
    var order: MemberListQuery.Order = MemberListQuery.Order.MEMBER_NICKNAME_ALPHABETICAL,
    var operatorFilter: OperatorFilter = OperatorFilter.ALL,
    var mutedMemberFilter: MutedMemberFilter = MutedMemberFilter.ALL,
    var memberStateFilter: MemberStateFilter = MemberStateFilter.ALL,
    var nicknameStartsWithFilter: String? = null,
    var limit: Int = 20
)
