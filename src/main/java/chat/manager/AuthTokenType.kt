package chat.manager

/**
 * The kind of token a user authenticates with.
 */
enum class AuthTokenType {
    SESSION_TOKEN,
    ACCESS_TOKEN,
}
