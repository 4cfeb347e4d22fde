/*
 * Handles the result of loading filter data for the filters screen. Failure and error both set
 * view state 2002. Success stores the data and a copy as the initial state, sets view state 2000,
 * then prefers filter data in the shared holder when it is present. Finally it opens one group and
 * passes it to the activity's selection handler.
 */
package matrimony.ui.callbacks;

import java.util.List;
import java.util.Objects;

import result.LoadResultCallback;
import filters.FilterDataStore;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;

public final class FilterDataCallback implements LoadResultCallback {
  public final MatrimonyFiltersActivity activity;

  public FilterDataCallback(MatrimonyFiltersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String message) {
    // No response (slow or no connection) and an error lead to the same state.
    activity.updateViewState(2002);
  }

  @Override
  public void onError(String message) {
    activity.updateViewState(2002);
  }

  @Override
  public void onSuccess(Object result) {
    var page = (MatrimonyFilterData) result;
    Objects.toString(page);
    activity.filterData = page;
    activity.initialFilterData = MatrimonyFiltersActivity.copyFilterData(page);
    activity.updateViewState(2000);
    var store = FilterDataStore.FilterDataHolder.instance.filterData;
    // A held value replaces the loaded data and is copied into fetchedFilterData, while
    // initialFilterData keeps the copy of the loaded page.
    if (store != null) {
      activity.filterData = store;
      activity.fetchedFilterData = MatrimonyFiltersActivity.copyFilterData(store);
    }
    // First group with a selection, 0 if none, -1 if there are no groups
    List<MatrimonyFilterGroup> groups = activity.filterData.getGroups();
    int openGroupIndex;
    if (groups != null && !groups.isEmpty()) {
      openGroupIndex = 0;
      for (int i = 0; i < groups.size(); i++) {
        if (groups.get(i).selectedCount > 0) {
          openGroupIndex = i;
          break;
        }
      }
    } else {
      openGroupIndex = -1;
    }
    // Selected counts 0, 2, 1 open index 1; all zero open index 0; no groups give -1, which skips
    // this block.
    if (openGroupIndex >= 0 && openGroupIndex < activity.filterData.getGroups().size()) {
      ((MatrimonyFilterGroup) activity.filterData.getGroups().get(openGroupIndex)).isChecked = true;
      // The flag is set before the adapter gets the list, and the selection handler is then called
      // with false.
      activity.getFilterAdapter().setItems(activity.filterData.getGroups());
      activity.onFilterGroupSelected(openGroupIndex, (MatrimonyFilterGroup) activity.filterData.getGroups().get(openGroupIndex), false);
    }
  }
}
