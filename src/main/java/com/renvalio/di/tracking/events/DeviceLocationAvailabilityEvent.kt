/*
 * Builds a location-availability tracking event: the permission and device-settings values go into
 * one address context under a fixed schema, credited to the location team.
 */
package com.renvalio.di.tracking.events

import app.analytics.location.AddressContext
import app.analytics.location.LocationAccuracy
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The defaults describe no permission, a null accuracy and disabled device settings.
 */
class DeviceLocationAvailabilityEvent(
    permissionEnabled: Boolean = false,
    permissionAccuracy: LocationAccuracy? = null,
    deviceSettingsEnabled: Boolean = false,
) : SimpleEvent(
    schema = "iglu:jet.cust.location/device_locationAvailability/jsonschema/1-0-0",
    contexts =
        listOf(
            AddressContext(
                permissionEnabled = permissionEnabled,
                permissionAccuracy = permissionAccuracy,
                deviceSettingsEnabled = deviceSettingsEnabled,
            ),
        ),
    team = Team.Location
)
