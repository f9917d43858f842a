package charges

/*
*  The type of browser, with the string value used for each option.
*/
enum class BrowserType(val browserType: String) {
        /**
         * The stored strings differ from the constant names; CUSTOM_CHROME_TAB stores
         * internalBrowser.
         */
        WEB_VIEW("webView"),
        CUSTOM_CHROME_TAB("internalBrowser"),
        EXTERNAL_BROWSER("externalBrowser")
}
