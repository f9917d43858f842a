package rewards.tiles.preview

/**
 * Carries no data. It only gives the preview provider a value type.
 */
class TilesPreviewStub
