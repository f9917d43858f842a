/*
 * Holds the same MapValidationViewModel class name string in a second holder class.
 */
package com.renvalio.location.mapvalidation;

public final class MapValidationViewModelNameAlt {
    public static String viewModelClassName = "com.renvalio.location.mapvalidation.MapValidationViewModel";
}
