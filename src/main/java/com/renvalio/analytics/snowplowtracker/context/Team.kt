package com.renvalio.analytics.snowplowtracker.context

/**
 * The team that owns an analytics event; sent with the event as its producer.
 */
enum class Team {
    Accounts,
    Basket,
    BrazeCampaigns,
    CatalogueExperience,
    Checkout,
    Consolidations,
    Core,
    CustomerCourierInteraction,
    DesignSystem,
    DisplayAdvertisement,
    ExperimentationPlatform,
    GroceryRetailGrowth,
    Help,
    HoneyBadgers,
    LoyaltyEnablement,
    Location,
    Menu,
    NewMarketEnablement,
    Orders,
    PaymentExperience,
    Retention,
    Search,
    TeamX,
    Visibility,
}
