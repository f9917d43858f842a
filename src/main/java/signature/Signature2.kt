/*
 * Sealed base that the field and method descriptor classes extend.
 */
package signature

sealed class Signature2
