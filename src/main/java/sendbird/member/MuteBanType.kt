package sendbird.member

/**
 * Model for mute or ban.
 */
internal enum class MuteBanType(val value: String) {
  MUTED("muted"),
  BANNED("banned");

  companion object Companion {
    /**
     * Case-insensitive lookup that returns null, not a default, for unknown strings.
     */
    fun toMuteBanType(value: String): MuteBanType? =
      MuteBanType.entries.firstOrNull { type -> type.value.equals(value, true) }
  }
}
