package app.auth6

/** [TokenUserDetails] if currently [AuthState.LoggedIn]; otherwise `null`. */
val AuthState.userDetails: TokenUserDetails?
    get() = when (this) {
        is AuthState.LoggedIn -> tokenUserDetails
        // Exhaustive over the sealed type, so no else branch is needed.
        AuthState.LoggedOut -> null
    }
