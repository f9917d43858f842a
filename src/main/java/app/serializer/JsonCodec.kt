/*
 * Converts JSON objects to and from a masked byte form. Encoding stamps the app's numeric version
 * into the object, Base64-encodes its UTF-8 text and masks the result. Decoding reverses those
 * steps and returns null on any failure.
 */
package app.serializer

import android.util.Base64
import app.auth2.AppInfo2
import app.log.Logger2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import kotlin.experimental.xor

internal object JsonCodec {
    fun decodeJson(bytes: ByteArray, masked: Boolean): JsonObject? = decodeJsonBytes(bytes, masked)

    fun encodeJson(json: JsonObject): ByteArray = encodeJsonBytes(json)

    private fun decodeJsonBytes(input: ByteArray, masked: Boolean): JsonObject? {
        return try {
            // masked input has every byte XOR-ed with the low byte of its index
            val bytes = if (masked) {
                // The XOR mask is its own inverse, so applying it again restores the Base64 bytes;
                // for example, the byte at index 257 is XOR-ed with 1, since 257 and 0xFF is 1.
                input.mapIndexed { idx, byte -> (idx and 0xFF).toByte() xor byte }.toByteArray()
            } else {
                input.copyOf()
            }

            // DEFAULT decoding skips the line breaks that DEFAULT encoding in encodeJsonBytes
            // inserts.
            val decodedBytes = Base64.decode(bytes, Base64.DEFAULT)

            // asJsonObject throws when the text is valid JSON but not an object, and the catch
            // blocks below turn that into null.
            JsonParser.parseString(String(decodedBytes, Charsets.UTF_8)).asJsonObject
        } catch (e: IllegalArgumentException) {
            Logger2.logException(e)
            null
        } catch (e: JsonSyntaxException) {
            Logger2.logException(e)
            null
        } catch (e: Exception) {
            Logger2.logException(e)
            null
        }
    }

    private fun encodeJsonBytes(json: JsonObject): ByteArray {
        // This mutates the caller's object, so the version property stays in it after encoding and
        // replaces any existing value.
        json.addProperty("version", AppInfo2.getNumVersion())

        val encoded = json
            .toString()
            .toByteArray(Charsets.UTF_8)
            .let {
                Base64.encode(it, Base64.DEFAULT)
            }

        // Masking happens after Base64, which is why decodeJsonBytes unmasks before decoding; the
        // mask pattern repeats every 256 bytes.
        return encoded.mapIndexed { idx, byte -> (idx and 0xFF).toByte() xor byte }
            .toByteArray()
    }
}
