package app.weldetor.repository

/**
 * Marks an activity on which the debug access entry is always shown.
 */
interface WeldeTorListener
