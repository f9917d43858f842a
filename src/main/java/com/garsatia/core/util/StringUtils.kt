/*
 * Shared string constants. They cover property and event names for tracked events, hash algorithm
 * names, and the version and source labels sent in payloads and reports. They also hold the Data
 * keys and tag that GarsatiaRequest uses to hand input to its workers.
 */
package com.garsatia.core.util

class StringUtils {

    companion object {

        // PROPERTIES TAGS
        const val VIEW_CONTENT_TYPE = "contentType"
        const val SEARCH_VALUE_TAG = "searchValue"
        const val SELECT_OPTION_OPTION_TAG = "option"
        const val SELECT_OPTION_OPTION_VALUE_TAG = "optionValue"
        /**
         * Several tags share a value, such as "quantity" for adding to and removing from the cart,
         * so the value alone cannot tell them apart.
         */
        const val ADD_TO_CART_QUANTITY_TAG = "quantity"
        const val ADD_TO_CART_ITEM_NAME_TAG = "itemName"
        const val REMOVE_FROM_CART_QUANTITY_TAG = "quantity"
        const val REMOVE_FROM_CART_ITEM_NAME_TAG = "itemName"
        const val ADD_TO_WISHLIST_ITEM_NAME_TAG = "itemName"
        const val REMOVE_FROM_WISHLIST_ITEM_NAME_TAG = "itemName"

        // EVENTS
        const val VIEW_CONTENT = "VIEW_CONTENT"
        const val SEARCH = "SEARCH"
        const val SELECT_OPTION = "SELECT_OPTION"
        const val ADD_TO_CART = "ADD_TO_CART"
        const val REMOVE_FROM_CART = "REMOVE_FROM_CART"
        const val ADD_TO_WISHLIST = "ADD_TO_WISHLIST"
        const val REMOVE_FROM_WISHLIST = "REMOVE_FROM_WISHLIST"
        const val EVENT_NAME_PAGE_LOAD = "PAGE_LOADED"
        const val EVENT_NAME_PASTE = "PASTE"

        // EVENT TYPES
        const val EVENT_TYPE_PASTE = "paste"
        /**
         * Event types mix cases: LOGIN and LOGOUT are uppercase, while paste and track are
         * lowercase.
         */
        const val EVENT_TYPE_LOGIN = "LOGIN"
        const val EVENT_TYPE_LOGOUT = "LOGOUT"
        const val EVENT_TYPE_TRACK = "track"

        // HASH
        const val ENCRYPTION_ALGORITHM_SHA256 = "SHA-256"
        /**
         * Passed to MessageDigest.getInstance and SecureRandom.getInstance in ByteUtils, so they
         * must be names the platform providers know, or a NoSuchAlgorithmException follows.
         */
        const val ENCRYPTION_ALGORITHM_SHA1PRNG = "SHA1PRNG"

        private const val GARSATIA_ANDROID = "-ravelinandroid"
        /**
         * Sent as the library version in error reports and used in createPayload calls.
         */
        val garsatiaVersion = "1.1.1" + GARSATIA_ANDROID

        /**
         * Goes into every payload and error report as the platform label.
         */
        const val source = "android"

        // DIFFERENT SOURCES TO SEND WORKER REQUESTS
        const val MOBILE_REPORT_SOURCE_PANICS = "panic"
        const val MOBILE_REPORT_SOURCE_CLICKSTREAM = "clickstream"
        const val MOBILE_REPORT_SOURCE_FINGERPRINT = "fingerprint"

        /**
         * Data keys that the worker input is written under; reading code has to use the same
         * strings.
         */
        const val WORKER_KEY_APIKEY = "Api"
        const val WORKER_KEY_MOBILE_REPORT_REQUEST = "MobileReportRequest"
        const val WORKER_KEY_PAYLOAD = "Payload"
        /**
         * Tag added to resend work so it can be looked up or cancelled as a group.
         */
        const val WORKER_UNIQUE_NAME = "GarsatiaSendInformation"
        const val WORKER_UNIQUE_NAME_FINGERPRINT = "GarsatiaSendFingerprint"

        const val chars = "0123456789ABCDEF"
    }
}
