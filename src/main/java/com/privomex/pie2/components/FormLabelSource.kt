package com.privomex.pie2.components

/**
 * Marker interface for labels that are shown as a visible form label
 */
interface FormLabelSource
