package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

/** A list item's title too long for the usual two lines (the card row lets it wrap further). */
val CardItem.ListItem.isTitleLong: Boolean
    get() = title.length > 60
