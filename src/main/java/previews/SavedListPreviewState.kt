package previews

/**
 * Holds no properties: the saved payment method card's preview draws nothing of its own, so the
 * provider supplies a single default instance.
 */
internal class SavedListPreviewState
