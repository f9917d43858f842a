/*
 * Holds the action a banner triggers: optional text, a filter target and optional tracking data.
 */
package app.placement

import functional.types.Option2 as Option

data class BannerAction(val text: Option<ActionText>, val target: FilterAction, val trackingInfo: Option<TrackingInfo>)
