/*
 * Names three social platforms, matching the fields of SocialMediaHandles.
 */
package offline.ui

enum class SocialPlatform {
  FACEBOOK, INSTAGRAM, TIKTOK
}
