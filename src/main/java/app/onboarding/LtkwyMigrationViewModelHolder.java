package app.onboarding;

/**
 * Same string as LtkwyMigrationViewModelLookup; reassigning either field leaves the other
 * unchanged.
 */
public final class LtkwyMigrationViewModelHolder {

    // Fully qualified class name of the migration view model.
    public static String viewModelClassName =
            "com.renvalio.onboarding.ui.ltkwyflow.LtkwyMigrationViewModel";
}
