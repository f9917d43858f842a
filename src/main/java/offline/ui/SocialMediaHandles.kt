package offline.ui

/**
 * Every handle defaults to null, and a null or empty handle makes its has check false.
 */
data class SocialMediaHandles(
  val facebook: String? = null,
  val instagram: String? = null,
  val tiktok: String? = null
) {
  fun hasFacebook(): Boolean {
    return isValidHandle(facebook)
  }

  fun hasInstagram(): Boolean {
    return isValidHandle(instagram)
  }

  fun hasTiktok(): Boolean {
    return isValidHandle(tiktok)
  }

  // A handle counts as missing when it is null or empty
  private fun isValidHandle(handle: String?): Boolean {
    return !handle.isNullOrEmpty()
  }
}
