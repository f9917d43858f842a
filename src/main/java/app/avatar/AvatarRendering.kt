/*
 * Wraps an `AvatarImageState` taken from a builder. `toBuilder` seeds a new builder with the
 * current state, and `update` swaps in a function's result, so edits yield a new rendering.
 */
package app.avatar

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class AvatarRendering(builder: AvatarRenderingBuilder) {

  val state = builder.getState()

  constructor() : this(AvatarRenderingBuilder())

  class AvatarRenderingBuilder {

    private var state: AvatarImageState = AvatarImageState()

    constructor(rendering: AvatarRendering) : this() {
      state = rendering.state
    }

    constructor()

    fun build(): AvatarRendering = AvatarRendering(this)

    fun getState(): AvatarImageState = state

    fun update(stateUpdate: (AvatarImageState) -> AvatarImageState): AvatarRenderingBuilder {
      state = stateUpdate(state)

      return this
    }
  }

  fun toBuilder(): AvatarRenderingBuilder = AvatarRenderingBuilder(this)
}
