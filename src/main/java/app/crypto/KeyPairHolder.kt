/*
 * Pairs a private and a public Key as two read-only properties.
 */
package app.crypto

import java.security.Key

class KeyPairHolder(val privateKey: Key, val publicKey: Key)
