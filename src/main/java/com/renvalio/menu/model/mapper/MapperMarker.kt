package com.renvalio.menu.model.mapper

/**
 * Marker interface for mapper classes.
 */
interface MapperMarker
