// Stand-in for the Snowplow Android tracker's TrackerConfiguration (no registry serves the SDK): app id,
// which contexts/autotracking are on and the log level, set fluently. The stand-in tracker adds none of
// these contexts itself.
package com.snowplowanalytics.snowplow.configuration;

import com.snowplowanalytics.snowplow.tracker.LogLevel;
import java.util.HashMap;
import java.util.Map;

public class TrackerConfiguration {
    private final String appId;
    private final Map<String, Boolean> flags = new HashMap<>();
    private LogLevel logLevel = LogLevel.OFF;

    public TrackerConfiguration(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public LogLevel getLogLevel() { return logLevel; }

    public boolean isEnabled(String flag) { return Boolean.TRUE.equals(flags.get(flag)); }

    private TrackerConfiguration set(String flag, boolean on) {
        flags.put(flag, on);
        return this;
    }

    public TrackerConfiguration sessionContext(boolean on) { return set("sessionContext", on); }
    public TrackerConfiguration applicationContext(boolean on) { return set("applicationContext", on); }
    public TrackerConfiguration platformContext(boolean on) { return set("platformContext", on); }
    public TrackerConfiguration geoLocationContext(boolean on) { return set("geoLocationContext", on); }
    public TrackerConfiguration screenContext(boolean on) { return set("screenContext", on); }
    public TrackerConfiguration screenViewAutotracking(boolean on) { return set("screenViewAutotracking", on); }
    public TrackerConfiguration lifecycleAutotracking(boolean on) { return set("lifecycleAutotracking", on); }
    public TrackerConfiguration installAutotracking(boolean on) { return set("installAutotracking", on); }
    public TrackerConfiguration exceptionAutotracking(boolean on) { return set("exceptionAutotracking", on); }
    public TrackerConfiguration diagnosticAutotracking(boolean on) { return set("diagnosticAutotracking", on); }

    public TrackerConfiguration logLevel(LogLevel level) {
        logLevel = level;
        return this;
    }
}
