/*
 * Holds a back-button callback and an ImageViewerState that are fixed at construction, with a
 * Builder to create or change them. toBuilder copies both values into a fresh Builder, so changes
 * made there produce a new rendering from build() and leave this one as it was.
 */
package imageviewer

class ImageViewerRendering constructor(builder: Builder) {

    val onBackButtonClicked: () -> Unit = builder.onBackButtonClicked
    val state: ImageViewerState = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    class Builder constructor() {

        internal var onBackButtonClicked: () -> Unit = {}

        internal var state: ImageViewerState = ImageViewerState()

        internal constructor(rendering: ImageViewerRendering) : this() {
            onBackButtonClicked = rendering.onBackButtonClicked
            state = rendering.state
        }

        fun build(): ImageViewerRendering = ImageViewerRendering(this)

        fun setOnBackButtonClicked(onBackButtonClicked: () -> Unit): Builder {
            this.onBackButtonClicked = onBackButtonClicked
            return this
        }

        // The lambda runs with the current state as its receiver, and its return value replaces
        // that state, so chained calls each see the previous result.
        fun updateState(stateUpdate: ImageViewerState.() -> ImageViewerState): Builder {
            state = state.stateUpdate()
            return this
        }
    }
}
