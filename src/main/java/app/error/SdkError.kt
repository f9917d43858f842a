/*
 * Four throwable error kinds, none of which carries a message or cause.
 */
package app.error

sealed class SdkError : Throwable() {

    class NetworkError : SdkError()

    class ParseError : SdkError()

    class ConfigError : SdkError()

    class UnknownError : SdkError()

}
