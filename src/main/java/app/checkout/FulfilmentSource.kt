package app.checkout

/**
 * Three fulfilment origins with string values, for example NATIVE_OR_EXTERNAL carries
 * nativeOrExternal.
 */
enum class FulfilmentSource(val value: String) {
    NATIVE("native"),
    EXTERNAL("external"),
    NATIVE_OR_EXTERNAL("nativeOrExternal");

}
