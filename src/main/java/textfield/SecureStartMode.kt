/*
 * Enumerates three secure-start choices; JetTextFieldWithShape uses NONE by default.
 */
package textfield

enum class SecureStartMode {
    SECURE_START_HIDDEN,
    SECURE_START_VISIBLE,
    NONE
}
