/*
 * TLS versions whose toString gives protocol names, e.g. TLSv1_2 becomes "TLSv1.2".
 */
package tls

enum class TlsVersion {
    TLSv1_1,
    TLSv1_2;

    override fun toString(): String = name.replace("_", ".")
}
