/*
 * Exposes one fixed integer id through a public static field that is not final.
 */
package com.renvalio.braze;

public final class BrazeResourceIds {
    
    public static int notification_tint = 2131100684;
}
