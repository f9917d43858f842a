/*
 * Names the three OkHttp client profiles; each value keys ApiClientImpl's client map.
 */
package app.api

enum class ClientType(internal val value: String) {
    DEFAULT("default"),
    LONG("long"),
    BACK_SYNC("back_sync")
}
