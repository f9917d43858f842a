/*
 * Turns the data bundle of a Google ID token custom credential into a GoogleIdTokenCredential,
 * throwing GoogleIdTokenParsingException when the bundle cannot be parsed.
 */
package auth.google.credential

import android.os.Bundle
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

internal class GoogleCredentialParser {
    @Throws(GoogleIdTokenParsingException::class)
    fun parseCredential(data: Bundle): GoogleIdTokenCredential = GoogleIdTokenCredential.createFrom(data)
}
