/*
 * Implements PermissionPolicy with a state getter that always returns Idle.
 */
package com.renvalio.pushnotificationprompt.compose

internal class PromptStateProvider : PermissionPolicy {

    override val state: PermissionPolicy.State
        get() = PermissionPolicy.State.Idle

}
