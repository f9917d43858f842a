/*
 * Holds immutable avatar display settings, each with a default. The nested builder keeps one
 * current state and replaces it with a modified copy on every setter, and `build` returns whatever
 * state is current at that moment.
 */
package app.avatar

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import app.render.RenderDimensions

@StabilityInferred(parameters = 0)
data class AvatarImageState(
  val uri: Uri? = null,
  val shouldAnimate: Boolean = true,
  val avatarSize: Int = RenderDimensions.zuia_avatar_image_size,
  val backgroundColor: Int? = null,
  val mask: AvatarMask = AvatarMask.NONE
) {

  class AvatarImageStateBuilder {

    private var state: AvatarImageState = AvatarImageState()

    /**
     * A null size resets the value to the default dimension instead of keeping an earlier one.
     */
    fun setAvatarSize(avatarSize: Int?) = apply {
      val defaultSize = RenderDimensions.zuia_avatar_image_size
      state = state.copy(avatarSize = avatarSize ?: defaultSize)
    }

    fun setBackgroundColor(color: Int) = apply {
      state = state.copy(backgroundColor = color)
    }

    fun build(): AvatarImageState = state

    fun setMask(mask: AvatarMask) = apply {
      state = state.copy(mask = mask)
    }

    fun setShouldAnimate(shouldAnimate: Boolean) = apply {
      state = state.copy(shouldAnimate = shouldAnimate)
    }

    /**
     * The string is parsed into a `Uri`, and a null string clears the uri.
     */
    fun setUri(uri: String?) = apply {
      state = state.copy(uri = uri?.let(Uri::parse))
    }
  }
}
