/*
 * Holds an immutable state taken from a Builder. toBuilder seeds a new Builder with the current
 * state, updateState replaces it through a function, and build makes a new banner from it.
 */
package responsetime

import zendesk.ui.android.conversation.waittimebanner.i_2

class WaitTimeBanner(builder: Builder) {
    val state: i_2 = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder {
        /**
         * Starts from a default state and can change only through updateState or the copying
         * constructor.
         */
        var state: i_2 = i_2()
            private set

        constructor()
        constructor(rendering: WaitTimeBanner) {
            state = rendering.state
        }

        fun updateState(stateUpdate: (i_2) -> i_2): Builder {
            state = stateUpdate.invoke(state)
            return this
        }

        fun build(): WaitTimeBanner {
            return WaitTimeBanner(this)
        }
    }
}
