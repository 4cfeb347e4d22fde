/*
 * Declares the call used on the generated component to inject a MatrimonySelectedPackageActivity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

public interface SelectedPackageInjector {
    void inject(MatrimonySelectedPackageActivity matrimonySelectedPackageActivity);
}
