// Stand-in for the Snowplow Android tracker's SubjectController (no registry serves the SDK): the user
// id and user agent sent with every event.
package com.snowplowanalytics.snowplow.controller;

public class SubjectController {
    private volatile String userId;
    private volatile String useragent;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getUseragent() { return useragent; }

    public void setUseragent(String useragent) { this.useragent = useragent; }
}
