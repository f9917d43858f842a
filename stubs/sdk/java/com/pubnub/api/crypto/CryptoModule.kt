// Stand-in for PubNub's Kotlin SDK crypto module (see com/pubnub/api/PubNub.kt): it holds the
// channel's cipher key; messages stay in this process, so nothing is encrypted.
package com.pubnub.api.crypto

class CryptoModule private constructor(val cipherKey: String, val randomIv: Boolean) {
    companion object {
        fun createAesCbcCryptoModule(cipherKey: String, randomIv: Boolean = true): CryptoModule =
            CryptoModule(cipherKey, randomIv)
    }
}
