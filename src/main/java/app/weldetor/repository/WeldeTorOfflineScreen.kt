package app.weldetor.repository

/**
 * Marks the app offline screen, so start-up work does not send it the offline status it is
 * already showing.
 */
interface WeldeTorOfflineScreen
