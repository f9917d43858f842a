package app.realtime2

import com.renvalio.kirk.Kirk

/**
 * Logger for PubNub.
 */
class PubNubLogger(
    kirk: Kirk
) : RealtimeLogger(kirk, "PubNub")
