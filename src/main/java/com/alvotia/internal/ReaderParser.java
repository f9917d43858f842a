package com.alvotia.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ReaderParser {
    /**
     * Parses the stream into an ItemIndex and closes it.
     *
     * @param stream The stream to parse, may be null.
     * @return The parsed index, or an empty one if the stream is null or parsing fails.
     * @throws IOException If closing the stream fails.
     */
    public final ItemIndex parse(InputStream stream) throws IOException {
        if (stream == null) {
            return new ItemIndex();
        }
        try {
            ArrayList parsed = new ArrayList<>();
            LinkedHashMap map = new LinkedHashMap<>();
            kotlin.io.TextStreamsKt.forEachLine(new BufferedReader(new InputStreamReader(stream)),
                    new QueryParamParser(parsed, this, map));
            return new ItemIndex(parsed, map);
        } catch (Throwable ex) {
            return new ItemIndex();
        } finally {
            stream.close();
        }
    }

    // QueryParamParser keeps each side of a "key:value" line trimmed
    public final String normalizeToken(String token) {
        return token.trim();
    }
}
