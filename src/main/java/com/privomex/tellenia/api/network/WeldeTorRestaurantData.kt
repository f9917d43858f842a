package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

/**
 * The stamp-card answer for one restaurant's menu (WeldeTorStatusRepository.getWeldeTorRestaurantData);
 * no caller reads its fields yet.
 */
@Serializable
class WeldeTorRestaurantData
