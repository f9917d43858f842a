/*
 * Bundles three click callbacks and an ActionButtonState into an immutable rendering made through
 * its nested Builder. A caller creates a Builder, sets handlers, edits state through updateState,
 * then calls build, which copies the builder's current values into read-only fields. toBuilder
 * starts a new Builder from an existing rendering, so a changed copy can be made while the
 * original stays as it was.
 */
package app.actionbutton

import zendesk.core.ui.android.internal.model.MessageActionSize
import zendesk.logger.a_2

internal class ActionButtonRendering(builder: Builder) {
    /**
     * The no-argument form gives the builder defaults: postback clicks do nothing and the state is
     * a default ActionButtonState.
     */
    constructor() : this(Builder())

    val onActionButtonClicked: (String, String) -> Unit = builder.onActionButtonClicked
    val onPostbackButtonClicked: (String, String) -> Unit = builder.onPostbackButtonClicked
    val onWebViewActionButtonClicked: (String, MessageActionSize, String) -> Unit =
        builder.onWebViewActionButtonClicked
    val state: ActionButtonState = builder.state

    fun toBuilder(): Builder = Builder(this)

    class Builder() {
        // Until a handler is set, action and web view clicks only log a warning.
        var onActionButtonClicked: (String, String) -> Unit = ::missingActionButtonClick
            private set
        var onWebViewActionButtonClicked: (String, MessageActionSize, String) -> Unit =
            ::missingWebViewClick
            private set
        // Unlike the other two handlers, postback clicks default to a silent no-op, so leaving
        // this unset produces no log.
        var onPostbackButtonClicked: (String, String) -> Unit = ::defaultPostbackClick
            private set
        var state: ActionButtonState = ActionButtonState()
            private set

        // Copies every field of the rendering, so a builder from toBuilder matches it until a
        // setter or updateState changes something.
        constructor(rendering: ActionButtonRendering) : this() {
            onActionButtonClicked = rendering.onActionButtonClicked
            onPostbackButtonClicked = rendering.onPostbackButtonClicked
            onWebViewActionButtonClicked = rendering.onWebViewActionButtonClicked
            state = rendering.state
        }

        // Each setter replaces the handler and returns the same builder so calls can be chained;
        // the last call wins.
        fun setOnActionButtonClicked(onActionButtonClicked: (String, String) -> Unit): Builder {
            this.onActionButtonClicked = onActionButtonClicked
            return this
        }

        fun setOnPostbackButtonClicked(onPostbackButtonClicked: (String, String) -> Unit): Builder {
            this.onPostbackButtonClicked = onPostbackButtonClicked
            return this
        }

        fun setOnWebViewActionButtonClicked(onWebViewActionButtonClicked: (String, MessageActionSize, String) -> Unit): Builder {
            this.onWebViewActionButtonClicked = onWebViewActionButtonClicked
            return this
        }

        // Applies the lambda to the current state and stores the result, so calls compose:
        // updateState { copy(isLoading = true) } then updateState { copy(text = "Pay") } leaves
        // both changes.
        fun updateState(stateUpdate: ActionButtonState.() -> ActionButtonState): Builder {
            state = state.stateUpdate()
            return this
        }

        // Reads the builder's values at this moment; later changes to the builder do not reach the
        // built rendering.
        fun build(): ActionButtonRendering = ActionButtonRendering(this)

        private fun missingActionButtonClick(clickedUrl: String, actionId: String) {
            a_2.j(TAG, "$TAG#onActionButtonClicked == null")
        }

        private fun defaultPostbackClick(postbackText: String, actionId: String) {
            return
        }

        private fun missingWebViewClick(uri: String, size: MessageActionSize, actionId: String) {
            a_2.j(TAG, "$TAG#onWebViewActionButtonClicked == null")
        }
    }

    private companion object {
        private const val TAG = "ActionButtonRendering"
    }
}
