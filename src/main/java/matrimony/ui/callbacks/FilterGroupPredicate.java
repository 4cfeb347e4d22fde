package matrimony.ui.callbacks;

import java.util.function.Predicate;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup;

/**
 * Keeps groups whose isAccessible() is true; a non-group value throws ClassCastException.
 */
public final class FilterGroupPredicate implements Predicate {
  @Override
  public boolean test(Object value) {
    return ((MatrimonyFilterGroup) value).isAccessible();
  }
}
