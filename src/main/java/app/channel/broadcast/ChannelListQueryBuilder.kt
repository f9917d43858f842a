/*
 * Turns a group channel list query into extra WHERE conditions on a local channel cache query,
 * mutating and returning the QuerySpec it was given. Each active filter appends " AND " and then a
 * condition, so the spec's WHERE clause must already hold a leading condition before buildQuery is
 * called. Filters that carry a value push bound arguments into selectionArgs in the same order as
 * their placeholders, so the order of the checks below is the order of the arguments.
 */
package app.channel.broadcast

import app.cache.db.QuerySpec
import app.channel.query.GroupChannelListQuery
import app.channel.query.MemberStateFilter
import app.channel.query.PublicChannelFilter
import com.sendbird.android.channel.SuperChannelFilter
import com.sendbird.android.exception.SendbirdException
import sendbird.member.MemberState

internal object ChannelListQueryBuilder {
    fun buildQuery(query: GroupChannelListQuery, init: QuerySpec): QuerySpec = applyFilters(query, init)

    /**
     * A filter that is off (a flag set to include, an unmatched enum value, or a null or empty
     * collection) appends nothing.
     */
    private fun applyFilters(query: GroupChannelListQuery, init: QuerySpec): QuerySpec {
        val builder = init.builder
        if (!query.includeEmpty) {
            builder.appendWhere(" AND ")
            builder.appendWhere("has_last_message = 1")
        }
        if (!query.includeFrozen) {
            builder.appendWhere(" AND ")
            builder.appendWhere("is_frozen = 0")
        }
        if (query.includeChatNotification) {
            // includeChatNotification is not applied to the local query.
        }
        when (query.superChannelFilter) {
            SuperChannelFilter.SUPER_CHANNEL_ONLY -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("is_super = 1")
            }

            SuperChannelFilter.BROADCAST_CHANNEL_ONLY -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("is_broadcast = 1")
            }

            SuperChannelFilter.EXCLUSIVE_CHANNEL_ONLY -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("is_exclusive = 1")
            }

            SuperChannelFilter.NONSUPER_CHANNEL_ONLY -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("is_super = 0")
            }

            else -> {}
        }
        when (query.publicChannelFilter) {
            PublicChannelFilter.PUBLIC -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("is_public = 1")
            }

            PublicChannelFilter.PRIVATE -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("is_public = 0")
            }

            else -> {}
        }
        // An empty URL list is skipped just like null, so it leaves the results unfiltered instead
        // of matching no channels.
        if (query.channelUrlsFilter != null && query.channelUrlsFilter!!.isNotEmpty()) {
            builder.appendWhere(" AND ")
            init.appendNotNullIn("channel_url", query.channelUrlsFilter!!)
        }
        if (query.customTypeStartsWithFilter != null &&
            query.customTypeStartsWithFilter!!.isNotEmpty()
        ) {
            builder.appendWhere(" AND ")
            builder.appendWhere("custom_type GLOB ?")
            // GLOB is case-sensitive and uses * as its wildcard, so a prefix of "sale" binds
            // "sale*" and matches only custom types that start with exactly "sale".
            init.selectionArgs.add(query.customTypeStartsWithFilter + "*")
        }
        if (query.createdBefore != null) {
            val createdBeforeL = query.createdBefore!!
            // Both bounds are inclusive, and before <= after is rejected with error code 400111.
            // For example, before=100 and after=100 throws, while before=200 and after=100 adds
            // created_at <= 200 here and created_at >= 100 below. When it throws, the conditions
            // appended by earlier filters stay in the builder.
            if (query.createdAfter != null && createdBeforeL <= query.createdAfter!!) {
                throw SendbirdException("Invalid value: created_before is less than or equal to created_after.",
                    400111)
            } else {
                builder.appendWhere(" AND ")
                builder.appendWhere("created_at <= ?")
                init.selectionArgs.add(createdBeforeL.toString())
            }
        }
        if (query.createdAfter != null) {
            val createdAfterL = query.createdAfter!!
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at >= ?")
            init.selectionArgs.add(createdAfterL.toString())
        }
        if (query.customTypesFilter != null && query.customTypesFilter!!.isNotEmpty()) {
            builder.appendWhere(" AND ")
            init.appendNotNullIn("custom_type", query.customTypesFilter!!)
        }
        // Unlike the list filters, an empty string is not skipped here: it binds "%%", which
        // matches any non-null name.
        if (query.channelNameContainsFilter != null) {
            builder.appendWhere(" AND ")
            builder.appendWhere("channel_name LIKE ?")
            init.selectionArgs.add("%" + query.channelNameContainsFilter + "%")
        }
        when (query.myMemberStateFilter) {
            MemberStateFilter.JOINED -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("member_state = ?")
                init.selectionArgs.add(MemberState.JOINED.value)
            }

            // All three invitation filters collapse to the plain invited state, because the local
            // condition compares only member_state and does not record who sent the invitation.
            MemberStateFilter.INVITED, MemberStateFilter.INVITED_BY_FRIEND, MemberStateFilter.INVITED_BY_NON_FRIEND -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("member_state = ?")
                init.selectionArgs.add(MemberState.INVITED.value)
            }

            else -> {}
        }
        // The same spec instance is returned, so buildQuery's result and its init argument are one
        // object.
        return init
    }
}
