/*
 * Enumerates two transport options: Http and HttpStreaming.
 */
package app.config3

enum class TransportType {
    Http,
    HttpStreaming
}
