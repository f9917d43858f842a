/*
 * Builds the ten request parameters that describe the caller and signs them. buildParams snapshots
 * the session and formats the current time, then derives a 64-byte key from the secret. It feeds
 * the secret, the concatenated field text and 16 bytes sampled from that text into the key's
 * digest. It then hashes the outer-padded key followed by that inner digest and Base64-encodes the
 * result as the signature. The signature, two fixed version strings, the timestamp and the session
 * fields make up the returned map.
 */
package com.alvotia.internal;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DeviceParamsBuilder {

    public final SessionSnapshotter sessionProvider;

    public DeviceParamsBuilder(NetworkTimeClock clock, SessionSnapshotter provider) {
        this.sessionProvider = provider;
    }

    public final Map buildParams(byte[] secret) {
        SessionInfo2 session = sessionProvider.snapshot();
        // Locale.US keeps the digits and names fixed whatever the device locale, so the signed
        // text and the timestamp parameter carry the same formatted moment.
        DateFormat simpleDateFormat = new SimpleDateFormat((String) ConfigKeys.dateFormat.getValue(), Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone((String) ConfigKeys.timeZone.getValue()));
        String formattedTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String sessionId = session.getVersion();
        String callerName = session.getPlatform();
        String callerCode = String.valueOf(session.getCode());
        String callerTag = session.getName();
        String sdkVersionName = session.getLabel();
        String sdkVersionCode = String.valueOf(70600);
        String charsetName = (String) ConfigKeys.charsetName.getValue();

        byte[] sourceKeyBytes = {};
        byte[] sampledKeyBytes;
        // An empty secret gives no sampled bytes, so the key is only the 32 leading zero bytes.
        // Otherwise, for a length of 100 the indices are 50, 33, 25, 20 and so on down to 3. Every
        // index stays in range because length/2 is always less than length.
        if (secret.length == 0) {
            sampledKeyBytes = new byte[0];
        } else {
            // takes secret[length / 2] up to secret[length / 33]
            sampledKeyBytes = new byte[32];
            for (int currentIndex = 2; currentIndex <= 33; currentIndex++) {
                sampledKeyBytes[currentIndex - 2] = secret[secret.length / currentIndex];
            }
        }

        // the sampled bytes follow 32 zero bytes
        byte[] rewrittenKeyBytes = Arrays.copyOf(sourceKeyBytes, sampledKeyBytes.length + 32);
        System.arraycopy(sampledKeyBytes, 0, rewrittenKeyBytes, 32, sampledKeyBytes.length);
        Arrays.fill(sourceKeyBytes, (byte) 0);
        HmacKey hmacKey = new HmacKey(rewrittenKeyBytes);

        // The fields are joined without separators, in the same order as their map entries.
        String macInputText = formattedTime + sessionId + callerName + callerCode + callerTag + sdkVersionName + sdkVersionCode;
        hmacKey.digest.update(secret.length, secret);
        byte[] macInputBytes = macInputText.getBytes(Charset.forName(charsetName));
        hmacKey.digest.update(macInputBytes);

        // Sampling the same text bytes at 16 points: 40 bytes give indices 20, 13, 10, 8 and so on
        // down to 2, and an empty text gives no bytes.
        byte[] outerKeyMaterialBytes = macInputText.getBytes(Charset.forName(charsetName));

        byte[] rewrittenOuterKeyBytes;
        if (outerKeyMaterialBytes.length == 0) {
            rewrittenOuterKeyBytes = new byte[0];
        } else {
            rewrittenOuterKeyBytes = new byte[16];
            for (int currentIndex = 2; currentIndex <= 17; currentIndex++) {
                rewrittenOuterKeyBytes[currentIndex - 2] = outerKeyMaterialBytes[outerKeyMaterialBytes.length / currentIndex];
            }
        }
        hmacKey.digest.update(rewrittenOuterKeyBytes.length, rewrittenOuterKeyBytes);

        Pair[] pairArray = new Pair[10];

        // outer hash over (padded key XOR outer pad) followed by the inner digest
        Digest outerDigest = new Digest();
        byte[] outerKeyBytes = ByteUtils.xorBytes(HmacKey.outerPad, HmacKey.padKey(hmacKey.key));
        byte[] digestBytes = hmacKey.digest.digest();
        int outerKeyLength = outerKeyBytes.length;
        // The code copies exactly 32 bytes of the inner digest, so Digest.digest must return at
        // least 32 bytes.
        int combinedLength = outerKeyLength + 32;
        byte[] combinedBytes = new byte[combinedLength];
        System.arraycopy(outerKeyBytes, 0, combinedBytes, 0, outerKeyLength);
        System.arraycopy(digestBytes, 0, combinedBytes, outerKeyLength, 32);
        outerDigest.update(combinedLength, combinedBytes);
        // The outer hash is encoded with flag value 3 passed to Base64Codec.encodeToString.
        String signature = Base64Codec.encodeToString(3, outerDigest.digest());

        pairArray[0] = TuplesKt.to((String) ConfigKeys.signature.getValue(), signature);
        pairArray[1] = TuplesKt.to((String) ConfigKeys.protocolVersion.getValue(), "3");
        pairArray[2] = TuplesKt.to((String) ConfigKeys.apiVersion.getValue(), "4");
        pairArray[3] = TuplesKt.to((String) ConfigKeys.timestampKey.getValue(), formattedTime);
        pairArray[4] = TuplesKt.to((String) ConfigKeys.versionKey.getValue(), sessionId);
        pairArray[5] = TuplesKt.to((String) ConfigKeys.platformKey.getValue(), callerName);
        pairArray[6] = TuplesKt.to((String) ConfigKeys.codeKey.getValue(), callerCode);
        pairArray[7] = TuplesKt.to((String) ConfigKeys.nameKey.getValue(), callerTag);
        pairArray[8] = TuplesKt.to((String) ConfigKeys.labelKey.getValue(), sdkVersionName);
        pairArray[9] = TuplesKt.to((String) ConfigKeys.sdkVersionKey.getValue(), sdkVersionCode);

        // mapOf keeps the pair order. If two ConfigKeys values were equal, the later pair would
        // replace the earlier one.
        return MapsKt.mapOf(pairArray);
    }

}
