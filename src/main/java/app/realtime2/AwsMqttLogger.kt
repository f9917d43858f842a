package app.realtime2

import com.renvalio.kirk.Kirk

/**
 * Logger for AWS MQTT.
 */
class AwsMqttLogger(
    kirk: Kirk
) : RealtimeLogger(kirk, "AWS MQTT")
