/*
 * Flattens a UserMergeDto's nested mergedUsers ids and its reason into a UserMerge.
 */
package app.chat.model

import rest.model.UserMergeDto

internal fun UserMergeDto.toUserMerge() = UserMerge(mergedUsers.survivingAppUserId, mergedUsers.userId, reason)
