package com.privomex.android.links

/**
 * Something a command needs from the user before it can finish (a login, a sign-up). The host
 * answers with an instance whose isSatisfied tells whether the user went through with it.
 */
abstract class Requirement {
    abstract val isSatisfied: Boolean
}
