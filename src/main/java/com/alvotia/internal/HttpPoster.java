/*
 * Posts an encoded, sealed body over HTTPS and reports the outcome through success and error
 * callbacks. post queues doPost on the dispatcher's handler. doPost checks connectivity, fills
 * headers and seals the encoder's bytes, and the optional DeviceParamsBuilder adds headers
 * computed from those bytes. It then opens a Firebase-instrumented connection and writes the body.
 * When signing is requested and the config flag allows it, signPayload prefixes the body with an
 * encrypted digest of the server's certificate keys. A 2xx or 3xx reply is opened by CryptoUtil
 * and parsed; other codes and thrown errors become SdkException subclasses passed to onError.
 */
package com.alvotia.internal;

import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import kotlin.Unit;

import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpPoster {
    public final String url;

    public final Transformer encoder;

    public final Transformer responseParser;

    public final Dispatcher3 dispatcher;

    public final FeatureFlagListener networkState;

    public final NetworkTimeClock clock;

    public final HeaderMap headers;

    public final ConfigDescriptor config;

    public final DeviceParamsBuilder signer;

    /**
     * Used as the signature when signPayload's config flag is off, so the four-byte length prefix
     * encodes 0.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public HttpPoster(String url, Transformer encoder, Transformer responseParser, Dispatcher3 dispatcher, FeatureFlagListener networkState, NetworkTimeClock clock, HeaderMap headers, ConfigDescriptor config, DeviceParamsBuilder signer) {
        this.url = url;
        this.encoder = encoder;
        this.responseParser = responseParser;
        this.dispatcher = dispatcher;
        this.networkState = networkState;
        this.clock = clock;
        this.headers = headers;
        this.config = config;
        this.signer = signer;
        // Queues traffic tagging onto the dispatcher's thread, the same thread doPost later runs
        // on.
        dispatcher.postOnHandler(HttpPoster::tagThread);
    }

    public HttpPoster(String url, Transformer encoder, Transformer responseParser, FeatureFlagListener networkState, NetworkTimeClock clock, ConfigDescriptor config, DeviceParamsBuilder signer, int mask) {
        // Bit 4 of mask drops responseParser, so successful replies reach onSuccess as null; this
        // form also builds its own Dispatcher3 and a new HeaderMap.
        this(url, encoder, (mask & 4) != 0 ? null : responseParser, new Dispatcher3(StoppedState.INSTANCE, true), networkState, clock, new HeaderMap(), config, signer);
    }

    public final void post(Object body, boolean sign, Map headers, SuccessCallback onSuccess, Callback3 onError) {
        // Returns at once; both callbacks are invoked later from the dispatcher's thread.
        this.dispatcher.postOnHandler(() -> doPost(this, onError, headers, body, sign, onSuccess));
    }

    public static final void tagThread() {
        try {
            // The long thread id is narrowed to int; failures are ignored so tagging never stops
            // the thread.
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        } catch (Throwable ignored) {
        }
    }

    public static final void doPost(HttpPoster poster, Callback3 onError, Map extraHeaders, Object body, boolean sign, SuccessCallback onSuccess) {
        HttpsURLConnection connection = null;
        Object response = null;
        Throwable failure;
        try {
            boolean isNetworkAvailable = true;
            // With the enabled flag off the network is assumed available.
            if (poster.networkState.enabled.get()) {
                NetworkMonitor networkMonitor = poster.networkState.settings;
                // When SdkVersions accepts these arguments and the monitor has registered, its
                // cached registered state decides; otherwise ConnectivityManager's active network
                // decides, and no active network counts as unavailable.
                if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2) && networkMonitor.registeredFlag.get()) {
                    isNetworkAvailable = networkMonitor.registered;
                } else {
                    NetworkInfo info = networkMonitor.connectivityManager.getActiveNetworkInfo();
                    isNetworkAvailable = info != null ? info.isConnectedOrConnecting() : false;
                }
            }
            if (!isNetworkAvailable) {
                // Returns before any connection exists, so nothing needs disconnecting.
                onError.onError(new NetworkUnavailableException(poster.url));
                return;
            }
            // The chosen map is written into directly: caller-supplied headers are changed in
            // place, and without them the poster's shared HeaderMap keeps every header added here
            // for later posts.
            Map headers = extraHeaders != null ? extraHeaders : poster.headers.values;
            headers.put((String) ConfigKeys.bodyFormatHeader.getValue(), (String) ConfigKeys.formatValue.getValue());
            // Sealing happens before the signer runs, so DeviceParamsBuilder sees the sealed
            // bytes, not the encoder output.
            byte[] payload = CryptoUtil.sealBytes((byte[]) poster.encoder.transform(body));
            headers.put((String) ConfigKeys.acceptedFormatHeader.getValue(), (String) ConfigKeys.formatValue.getValue());
            // The config flag defaults to true when absent, so the certificate header needs only
            // sign unless the config turns it off.
            boolean isAuthorized = sign && ((JSONObject) poster.config.config.value.get()).optBoolean(ConfigDescriptor.tagName, true);
            if (isAuthorized) {
                headers.put((String) ConfigKeys.certificateHeader.getValue(), (String) ConfigKeys.certificateHeaderValue.getValue());
            }
            DeviceParamsBuilder preparer = poster.signer;
            if (preparer != null) {
                Map prepared = preparer.buildParams(payload);
                if (prepared != null) {
                    headers.putAll(prepared);
                }
            }
            // A non-HTTPS URL fails the cast; the ClassCastException is caught below and reported
            // as NetworkUnknownErrorException.
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(poster.url).openConnection());
            // Ten seconds each for reading and for connecting.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            // Chunked streaming sends the body in 1024-byte chunks without knowing its length up
            // front.
            connection.setChunkedStreamingMode(1024);
            SystemClock.uptimeMillis();
            // Connecting first completes the TLS handshake, which signPayload needs in order to
            // read the server certificates.
            connection.connect();

            // Read again rather than reusing isAuthorized, so header and body each follow the
            // flag's value at the moment it is read.
            boolean isAuthorized2 = sign && ((JSONObject) poster.config.config.value.get()).optBoolean(ConfigDescriptor.tagName, true);
            byte[] data = isAuthorized2 ? poster.signPayload(payload, connection) : payload;

            OutputStream stream = connection.getOutputStream();
            Throwable thrown = null;
            // closeFinally closes the stream and, if the write failed, attaches any failure from
            // closing as suppressed to that error.
            try {
                stream.write(data);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                thrown = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, thrown);
            }

            int code = connection.getResponseCode();
            // Codes 200 through 399 count as success.
            if (200 <= code && code < 400) {
                Throwable thrown2 = null;
                byte[] bytes = null;
                InputStream input = connection.getInputStream();
                try {
                    if (input != null) {
                        bytes = ByteStreamsKt.readBytes(input);
                    }
                } catch (Throwable e) {
                    thrown2 = e;
                    throw e;
                } finally {
                    CloseableKt.closeFinally(input, thrown2);
                }
                // Without a parser or a readable stream, onSuccess gets null.
                if (poster.responseParser != null && bytes != null) {
                    byte[] opened = CryptoUtil.openVerified(bytes);
                    response = poster.responseParser.transform(opened);
                }
                onSuccess.onSuccess(response);
            } else {
                SdkException sdkError;
                // 404 becomes HttpClientError(404), 503 becomes NetworkException, and codes below
                // 200, such as 101, become NetworkUnknownErrorException.
                if (400 <= code && code < 500) {
                    sdkError = new HttpClientError(code, poster.url, null, 4);
                } else {
                    sdkError = (500 <= code && code <= Integer.MAX_VALUE) ? new NetworkException(code, poster.url) : new NetworkUnknownErrorException(poster.url, null);
                }
                onError.onError(sdkError);
            }
            connection.getHeaderFields();
        } catch (Throwable e) {
            // Any throwable from the block lands here, including one thrown by onSuccess or
            // onError, and is then reported through onError.
            failure = e;
            response = connection;
            try {
                SdkException failureError;
                // JSONException and IOException become HttpClientError with code 0 and the cause
                // kept.
                if (!(failure instanceof JSONException) && !(failure instanceof IOException)) {
                    if (failure instanceof SocketTimeoutException) {
                        failureError = new NetworkTimeoutException(poster.url, (SocketTimeoutException) failure);
                    } else {
                        failureError = new NetworkUnknownErrorException(poster.url, failure);
                    }
                } else {
                    failureError = new HttpClientError(0, poster.url, failure, 1);
                }

                onError.onError(failureError);
            } finally {
                // response now holds the connection, which is null when the failure came before it
                // was opened.
                if (response != null) {
                    connection.disconnect();
                }
            }
            return;
        }
        // Reached after a success or an HTTP error reply; the failure path disconnects in its own
        // finally.
        connection.disconnect();
    }

    // Prefixes the body with a length-prefixed, encrypted digest of the server certificates' public keys.
    public final byte[] signPayload(byte[] encodedBody, HttpsURLConnection connection) throws SSLPeerUnverifiedException {
        // Throws SSLPeerUnverifiedException when the peer was not verified, which doPost reports
        // as an I/O error.
        Iterable certificates = ArraysKt.asList(connection.getServerCertificates());
        byte[] keySource;
        boolean signingAllowed = ((JSONObject) config.config.value.get()).optBoolean(ConfigDescriptor.tagName, true);
        // With the flag off the result is four zero bytes followed by the body.
        if (!signingAllowed) {
            keySource = null;
        } else {
            // Certificates that are not X.509 are skipped before counting.
            ArrayList x509 = new ArrayList();
            Iterator iterator = certificates.iterator();
            while (iterator.hasNext()) {
                Object cert = iterator.next();
                if (cert instanceof X509Certificate) x509.add(cert);
            }

            byte[] digestSum = new byte[0];
            Iterator idx = x509.iterator();
            int index = 0;
            while (idx.hasNext()) {
                Object item = idx.next();
                int next = index + 1;
                if (index < 0) CollectionsKt.throwIndexOverflow();
                Certificate cert = (X509Certificate) item;
                // Only the first five X.509 certificates, in array order, contribute; their
                // digests are concatenated in that order.
                if (index < 5) {
                    byte[] encoded = cert.getPublicKey().getEncoded();
                    Digest digest = new Digest();
                    digest.update(encoded);
                    byte[] hash = digest.digest();
                    digestSum = ArraysKt.plus(digestSum, hash);
                }
                index = next;
            }

            System.currentTimeMillis();

            byte[] copied = new byte[]{};
            byte[] usable = ArraysKt.plus(copied, digestSum);
            byte[] keyBytes = Base64Codec.decode(0, new byte[]{});
            // A fresh IV for each call, written ahead of the ciphertext in the output.
            byte[] iv = CryptoUtil.newIv();
            byte[] encrypted = new Cipher2(keyBytes, iv, null).encrypt(usable);

            byte[] merged;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(iv);
                out.write(encrypted);
                merged = out.toByteArray();
            } catch (IOException e) {
                // write(byte[]) is declared to throw IOException, which is wrapped here as an
                // unchecked SecurityException.
                throw new SecurityException(e);
            }

            // Clearing the key and IV leaves merged intact, since toByteArray returned a separate
            // copy.
            Arrays.fill(keyBytes, (byte) 0);
            Arrays.fill(iv, (byte) 0);
            keySource = merged;
        }

        byte[] signature = keySource == null ? EMPTY_BYTES : keySource;
        int l = signature.length;
        // Big-endian length: a 300-byte signature gives 0, 0, 1, 44.
        byte[] header = new byte[] { (byte) (l >> 24), (byte) (l >> 16), (byte) (l >> 8), (byte) l };
        byte[] merged = ArraysKt.plus(header, signature);
        // Layout: four length bytes, then IV plus ciphertext, then the sealed body.
        return ArraysKt.plus(merged, encodedBody);
    }
}
