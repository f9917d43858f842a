package app.auth6

/**
 * The signed-in user's details from the token, or null when logged out (the help screens read it).
 */
fun AuthState.getUserDetails(): TokenUserDetails? = (this as? AuthState.LoggedIn)?.tokenUserDetails
