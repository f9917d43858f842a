package app.auth6

/**
 * The signed-in user's details from the token, or null when logged out (written from the help
 * screens' calls).
 */
fun AuthState.getUserDetails(): TokenUserDetails? = (this as? AuthState.LoggedIn)?.tokenUserDetails
