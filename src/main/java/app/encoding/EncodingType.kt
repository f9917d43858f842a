/*
 * Lists the two encodings a caller can select, URI and BASE64.
 */
package app.encoding

enum class EncodingType {
    URI,
    BASE64,
}
