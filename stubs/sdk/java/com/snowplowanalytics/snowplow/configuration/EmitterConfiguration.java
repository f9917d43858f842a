// Stand-in for the Snowplow Android tracker's EmitterConfiguration (no registry serves the SDK): retry
// rules per status code and the buffer option, set fluently. The stand-in tracker sends each event at
// once.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.emitter.BufferOption;
import java.util.Map;

public class EmitterConfiguration {
    private Map<Integer, Boolean> customRetryForStatusCodes;
    private BufferOption bufferOption = BufferOption.Single;

    public EmitterConfiguration customRetryForStatusCodes(Map<Integer, Boolean> codes) {
        customRetryForStatusCodes = codes;
        return this;
    }

    public EmitterConfiguration bufferOption(BufferOption option) {
        bufferOption = option;
        return this;
    }

    public Map<Integer, Boolean> getCustomRetryForStatusCodes() { return customRetryForStatusCodes; }

    public BufferOption getBufferOption() { return bufferOption; }
}
