/*
 * Holds the fully qualified MapValidationViewModel class name as a static string.
 */
package com.renvalio.location.mapvalidation;

public final class MapValidationViewModelName {
    public static String viewModelClassName = "com.renvalio.location.mapvalidation.MapValidationViewModel";
}
