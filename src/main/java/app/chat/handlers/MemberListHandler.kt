/*
 * Callback delivering a mutable list of members together with a SendbirdException parameter.
 */
package app.chat.handlers

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.Member

public fun interface MemberListHandler {
    public fun onMemberListReceived(members: MutableList<Member>, e: SendbirdException)
}
