package chat.manager

/**
 * Where the SDK runs the callbacks it hands to the app: on the UI thread, on the handler the app
 * set, or on a thread of its own.
 */
enum class ThreadMode {
    UI_THREAD,
    HANDLER,
    NEW_THREAD,
}
