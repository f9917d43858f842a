package sendbird.member

import app.channel.query.MemberStateFilter

/**
 * Enum representing the member state.
 */
internal enum class MemberState(val value: String) {
  NONE("none"),
  INVITED("invited"),
  JOINED("joined"),
  LEFT("left");

  internal fun matches(
    myMemberStateFilter: MemberStateFilter,
  ): Boolean = when (myMemberStateFilter) {
    MemberStateFilter.JOINED -> this == JOINED
    // All three invite filters match INVITED, because the state does not record who sent the
    // invite.
    MemberStateFilter.INVITED, MemberStateFilter.INVITED_BY_FRIEND, MemberStateFilter.INVITED_BY_NON_FRIEND -> this == INVITED
    MemberStateFilter.ALL -> true
  }

  companion object Companion {
    /**
     * Case-insensitive match on value. Null or unknown strings fall back to defaultValue, which is
     * NONE unless given.
     */
    fun toMemberState(value: String?, defaultValue: MemberState = NONE): MemberState =
      MemberState.entries.firstOrNull { it.value.equals(value, true) } ?: defaultValue
  }
}
