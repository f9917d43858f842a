package com.privomex.pie2.components

/**
 * Marker interface for components.
 */
internal interface ComponentMarker
