/*
 * Exposes three public, non-final static int values named after dynamic content error messages and
 * a close description.
 */
package com.privomex.dynamiccontent;

public final class DynamicContentResources {
    public static int dynamic_content_claim_voucher_error_message = 2132018707;

    public static int dynamic_content_generic_error_close_description = 2132018708;

    public static int dynamic_content_generic_error_message = 2132018709;
}
