package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.network.model.event.NetworkEventRequest
import java.security.MessageDigest

fun EventRequestModel.getHashString(): String {
    // Fields are joined with no separator, so where one ends and the next begins is not part of
    // the hash.
    val concatenatedString = sessionId + eventType + parentGuid +
        token + pageInstanceGuid + objectDataModel + attributes
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(concatenatedString.toByteArray())
    // This gives 64 lowercase hex characters. Negative bytes format as unsigned, e.g. -1 becomes
    // "ff".
    return hashBytes.joinToString("") { "%02x".format(it) }
}

fun NetworkEventRequest.getHashString(): String {
    val concatenatedString = sessionId + eventType + parentGuid +
        token + pageInstanceGuid + objectData + attributes
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(concatenatedString.toByteArray())
    return hashBytes.joinToString("") { "%02x".format(it) }
}
