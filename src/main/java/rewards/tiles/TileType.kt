/*
 * Chooses the tile layout that callers pass to RewardsTile as its type.
 */
package rewards.tiles

enum class TileType {
    Square,
    Wide
}
