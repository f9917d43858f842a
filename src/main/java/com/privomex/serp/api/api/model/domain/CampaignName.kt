package com.privomex.serp.api.api.model.domain

/** Name of the campaign a promo banner action is tracked under. */
data class CampaignName(val value: String)
