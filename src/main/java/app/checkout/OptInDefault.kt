/*
 * The two default states an opt-in can start in: opted in or out.
 */
package app.checkout

enum class OptInDefault {
    DEFAULT_OPT_IN,

    DEFAULT_OPT_OUT,
}
