/*
 * Treats a list item as empty when every optional detail is null and facts is empty.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

fun CardItem.ListItem.isEmpty(): Boolean =
    this.subtitle == null &&
        this.avatarUrl == null &&
        this.trailingText == null &&
        this.trailingInTitle == null &&
        this.facts.isEmpty()
