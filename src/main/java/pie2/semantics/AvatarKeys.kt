package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.BrandColor
import com.privomex.pie2.components.ComponentSize3
import com.privomex.pie2.components.Emphasis
import com.privomex.pie2.components.UserAvatarState

/** Bundled semantic keys for avatar variational axes. */
@Immutable
internal object AvatarKeys {
  /** Tracks the visual variant of the avatar. */
  val avatarVariantKey: SemanticsPropertyKey<UserAvatarState> = SemanticsPropertyKey("avatar-variant")

  /** Tracks the size of the avatar. */
  val avatarSizeKey: SemanticsPropertyKey<ComponentSize3> = SemanticsPropertyKey("avatar-size")

  /** Tracks the background color of the avatar. */
  val avatarColorKey: SemanticsPropertyKey<BrandColor> = SemanticsPropertyKey("avatar-color")

  /** Tracks the emphasis of the avatar. */
  val avatarEmphasisKey: SemanticsPropertyKey<Emphasis> = SemanticsPropertyKey("avatar-emphasis")
}
