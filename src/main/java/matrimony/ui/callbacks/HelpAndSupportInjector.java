/*
 * Declares the injection call made on the generated component for a HelpAndSupportActivity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;

public interface HelpAndSupportInjector {
    void inject(HelpAndSupportActivity helpAndSupportActivity);
}
