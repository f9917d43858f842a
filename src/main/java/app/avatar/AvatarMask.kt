/*
 * Lists the avatar mask choices: none or a circle.
 */
package app.avatar

enum class AvatarMask {
  NONE, CIRCLE
}
