package sendbird.member

/**
 * Two-state flag. Unlike MuteBanType it carries no string value.
 */
internal enum class MuteState {
  UNMUTED,

  MUTED,
}
