package packagelisting;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;

/**
 * PackageBaseActivity casts generatedComponent() to this type, so the component must implement it.
 */
public interface PackageListingInjector {
    void inject(MatrimonyPackageListingActivity matrimonyPackageListingActivity);
}
