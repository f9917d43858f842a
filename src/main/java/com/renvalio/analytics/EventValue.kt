package com.renvalio.analytics

import java.util.UUID

/**
 * Values sent in analytics event data.
 */
object EventValue {

    object Screen {
        /** Screen names, sent as the "screen" value: the constant's name in lower case. */
        object Name {
            const val ACCOUNT_DELETION = "account_deletion"
            const val ACCOUNT_INFO = "account_info"
            const val ADDRESS_ADD = "address_add"
            const val ADDRESS_ADD_PREFILLED = "address_add_prefilled"
            const val ADDRESS_BOOK = "address_book"
            const val ADDRESS_EDIT = "address_edit"
            const val APP_OFFLINE = "app_offline"
            const val CHECKOUT = "checkout"
            const val CHECKOUT_OVERVIEW = "checkout_overview"
            const val CHECKOUT_PAYMENT_OPTIONS = "checkout_payment_options"
            const val CHECKOUT_PAYMENT_SELECTION = "checkout_payment_selection"
            const val CHECKOUT_PAYPAL = "checkout_paypal"
            const val COOKIE_POLICY = "cookie_policy"
            const val CUSTOMER_DETAILS = "customer_details"
            const val EULA = "eula"
            const val FORGOT_PASSWORD = "forgot_password"
            const val GOOGLE_RECAPTCHA = "google_recaptcha"
            const val HOME = "home"
            const val LAUNCH = "launch"
            const val LOGIN = "login"
            const val LOGIN_OPTIONS = "login_options"
            const val MENU_ALCOHOL_LICENSE = "menu_alcohol_license"
            const val MENU_BASKET = "menu_basket"
            const val MENU_CATEGORY = "menu_category"
            const val MENU_INFO = "menu_info"
            const val MENU_INFO_MAP = "menu_info_map"
            const val MENU_ITEM_SELECTOR = "menu_item_selector"
            const val MENU_LANDING = "menu_landing"
            const val MENU_REVIEWS = "menu_reviews"
            const val MENU_SEARCH = "menu_search"
            const val MFA = "mfa"
            const val MFA_HELP = "mfa_help"
            const val NOTIFICATION_PREFERENCES = "notification_preferences"
            const val OMNIBUS_LEGAL = "omnibus_legal"
            const val ORDER_CONFIRMATION = "order_confirmation"
            const val ORDER_DETAILS = "order_details"
            const val ORDER_DETAILS_BRAND_SIGNUP = "order_details_brand_signup"
            const val ORDER_HISTORY = "order_history"
            const val PRIVACY_POLICY = "privacy_policy"
            const val RESET_PASSWORD = "reset_password"
            const val REVIEW_ORDER = "review_order"
            const val REWARDS = "rewards"
            const val SERP = "serp"
            const val SETTINGS = "settings"
            const val SETTINGS_COUNTRIES = "settings_countries"
            const val SIGN_UP = "sign_up"
            const val STAMP_CARDS_HOW_IT_WORKS = "stamp_cards_how_it_works"
            const val STAMP_CARDS_LIST = "stamp_cards_list"
            const val SUBSCRIPTION_MANAGEMENT = "subscription_management"
            const val TERMS = "terms"
        }
    }

    object Uuid {
        /** Page id sent with every event; a new one is set when a new page is shown. */
        var lastUUID: String = UUID.randomUUID().toString()
    }

    object ValviVan {
        object Component {
            object Id {
                /** Joins the given parts with underscores, in order; null parts read "null". */
                fun formatId(vararg parts: String?): String = parts.joinToString("_")
            }
        }
    }
}
