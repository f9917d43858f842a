/*
 * Models what an avatar shows: an initials string, an unauthenticated state, or a generic user
 * icon.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface UserAvatarState {

    @Immutable
    data class Initials(val initials: String) : UserAvatarState

    @Immutable
    data object Unauthenticated: UserAvatarState

    @Immutable
    data object UserIcon: UserAvatarState
}
