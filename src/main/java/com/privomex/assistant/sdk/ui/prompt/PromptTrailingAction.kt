package com.privomex.assistant.sdk.ui.prompt

/**
 * Trailing action appearance based on state.
 */
internal sealed interface PromptTrailingAction {
    /**
     * Private to the file, so only code here picks these actions.
     */
    data object Send : PromptTrailingAction

    data object Voice : PromptTrailingAction

    data object Basket : PromptTrailingAction

    data object None : PromptTrailingAction
}
