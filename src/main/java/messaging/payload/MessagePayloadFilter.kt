package messaging.payload

data class MessagePayloadFilter(
    val includeMetaArray: Boolean = false,
    val includeReactions: Boolean = false,
    val includeParentMessageInfo: Boolean = false,
    val includeThreadInfo: Boolean = false
) {
  // Returns a copy carrying the same flags.
  fun none() = copy()

  // The filter a changelog request sends: an updated message replaces the cached one whole, so
  // every payload is asked for.
  fun forChangeLogs() = copy(
      includeMetaArray = true,
      includeReactions = true,
      includeParentMessageInfo = true,
      includeThreadInfo = true
  )

  /**
   * Turns all four flags on, unlike the constructor defaults, which leave every one off.
   */
  companion object {
    fun create() =
        MessagePayloadFilter(
            includeMetaArray = true,
            includeReactions = true,
            includeParentMessageInfo = true,
            includeThreadInfo = true
        )

    // No extra payload: every flag off.
    fun none() = MessagePayloadFilter()
  }
}
