package matrimonyui;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

/**
 * BaseMatrimonyActivity casts generatedComponent() to this type, so the component must implement it.
 */
public interface PackageListingOldInjector {
    void inject(MatrimonyPackageListingActivityOld matrimonyPackageListingActivityOld);
}
