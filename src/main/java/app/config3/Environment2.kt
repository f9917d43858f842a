/*
 * Lists the four deployment targets that ServiceEndpoints maps to URLs.
 */
package app.config3

enum class Environment2 {
    Production,
    Staging,
    Emulator,
    LAN
}
