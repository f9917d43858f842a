package com.renvalio.analytics.tracking;

import com.renvalio.analytics.events.TrackingEvent;

/**
 * Builds the 'DeepLink' tracking event: the screen a deep link opened and its campaign (utm)
 * parameters. A null parameter leaves its key out.
 */
public class DeepLinkEventFactory {

    private final TrackingEvent.Builder mBuilder;

    private DeepLinkEventFactory() {
        mBuilder = TrackingEvent.builder("DeepLink");
    }

    public static DeepLinkEventFactory create() {
        return new DeepLinkEventFactory();
    }

    public DeepLinkEventFactory withDeepLinkScreenName(final String screenName) {
        mBuilder.addData("deepLinkData_screenName", screenName);
        return this;
    }

    public DeepLinkEventFactory withCampaignParams(final String source,
                                                   final String medium,
                                                   final String campaign,
                                                   final String content,
                                                   final String term,
                                                   final String gclid,
                                                   final String referrer) {
        addIfPresent("campaignData_source", source);
        addIfPresent("campaignData_medium", medium);
        addIfPresent("campaignData_name", campaign);
        addIfPresent("campaignData_content", content);
        addIfPresent("campaignData_term", term);
        addIfPresent("campaignData_gclid", gclid);
        addIfPresent("campaignData_referrer", referrer);
        return this;
    }

    private void addIfPresent(final String key, final String value) {
        if (value != null) {
            mBuilder.addData(key, value);
        }
    }

    public TrackingEvent build() {
        return mBuilder.build();
    }
}
