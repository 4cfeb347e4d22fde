/*
 * Declares the injection entry point for the filters activity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;

public interface FiltersComponent {
  void injectFilters(MatrimonyFiltersActivity activity);
}
