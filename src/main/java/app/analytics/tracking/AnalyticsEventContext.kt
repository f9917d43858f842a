/*
 * Adds no members and exposes FeeTexts under an analytics-tracking type name.
 */
package app.analytics.tracking

import trackercore.FeeTexts

interface AnalyticsEventContext : FeeTexts
