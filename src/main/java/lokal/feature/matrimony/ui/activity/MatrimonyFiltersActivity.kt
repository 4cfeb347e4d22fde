/*
 * A screen for choosing matrimony filters, with two lists. The left list shows filter groups
 * through filtersAdapter, and the right list shows the current group's filters through
 * optionsAdapter. Filter data is fetched through dataLoader, and updateViewState switches between
 * the loading, error and content layouts. Picks from the option dialog collect in a working map
 * (selectedFilterMap). Switching groups commits that map to the old group through saveGroupState,
 * prunes dependent groups through restoreSelections, clears the map and reloads it from the new
 * group, in that order. Save turns every group with selections into a map returned as the activity
 * result, and Back asks for confirmation while the working map is not empty.
 */
package lokal.feature.matrimony.ui.activity

import views.ViewFinder

import app.ui.binding.FormBinding
import app.ui.binding.ListActionsBinding
import app.ui.binding.RelativeActionBinding

import dialogs.FilterOptionsDialog

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Collections

import javax.inject.Inject

import models.OptionPosition

import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFilterGroup
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.viewmodel.MatrimonyFilterViewModel
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport
import lokal.libraries.common.utils.SourceInfoUtils
import lokal.libraries.design.views.LokalMaterialButton

import org.json.JSONObject

import app.click.SecondaryClickListener

import app.base.BaseActivity
import matrimony.ui.callbacks.ActivityStateObserver
import matrimony.ui.callbacks.FilterDialogPositiveClickListener
import matrimony.ui.callbacks.FilterGroupPredicate
import matrimony.ui.callbacks.FilterDataCallback
import matrimony.ui.callbacks.FiltersComponent

import app.matrimony.network.PaymentRepository

import matrimony.ui.observers.DialogClickListener

import app.matrimony.ads.AdListAdapter
import app.matrimony.support.ContactUtils
import app.home.events.AnalyticsEventBuilder
import app.analytics3.AnalyticsTracker
import filters.FilterDataStore
import utils.FilterDataCopier
import multimaps.FilterMap
import androidx.recyclerview.widget.DividerItemDecoration
import toast.ToastUtils
import interfaces.FilterActionListener

class MatrimonyFiltersActivity : BaseActivity(), View.OnClickListener,
    FilterActionListener, FilterOptionsDialog.OptionSelectListener {

    /**
     * Dialog opened by showOptionDialog, dismissed in onOptionSelected after an option is picked.
     */
    @JvmField var filterDialog: FilterOptionsDialog? = null
    /**
     * Group whose filters fill the right list. It is null until the first group is selected and
     * again after clear all, which makes saveGroupState return without doing anything.
     */
    @JvmField var selectedGroup: MatrimonyFilterGroup? = null
    /**
     * Working selections of the current group only. They are created lazily by
     * getSelectedFilterMap and copied into the group's own filterMap when the group is committed.
     */
    @JvmField var selectedFilterMap: FilterMap<String, MatrimonyFilter>? = null
    /**
     * Position of selectedGroup in both filterData.filterGroups() and the left adapter.
     * saveGroupState writes the group back at this index, so it must move together with
     * selectedGroup.
     */
    @JvmField var binding: Int = DEFAULT_INT
    /**
     * Screen-level analytics bundle made in onCreate, added to most events logged here.
     */
    @JvmField var baseBundle: Bundle? = null
    /**
     * Time of the last accepted or rejected group tap, read by the debounce in
     * onFilterGroupSelected. Starting at 0 lets the first tap through.
     */
    @JvmField var lastClickTime: Long = 0
    /**
     * Snapshot that clear all copies into filterData through copyFilterData, so edits to
     * filterData never reach it.
     */
    @JvmField var initialFilterData: MatrimonyFilterData? = null
    @JvmField var fetchedFilterData: MatrimonyFilterData? = null
    /**
     * Read once in onCreate from the profile. It is handed to each adapter when the adapter is
     * created, and it lets the user skip the blocker layout.
     */
    @JvmField var isPremiumUser: Boolean = false
    /**
     * Set when the imageView triggers Back. It is logged as is_cta on the next tap_back event,
     * then reset.
     */
    @JvmField var isCtaShown: Boolean = false
    /**
     * Working filter data. saveGroupState replaces entries in its group list, and
     * restoreSelections rewrites its filtersByKey lists.
     */
    @JvmField var filterData: MatrimonyFilterData? = null
    @JvmField var selfProfile: MatrimonySelfProfile? = null
    /**
     * Left (group) adapter. Both adapters are lazy and are set back to null by clear all, so
     * setupRecycler binds fresh ones.
     */
    @JvmField var filtersAdapter: AdListAdapter? = null
    @JvmField var optionsAdapter: AdListAdapter? = null
    /**
     * Built in onCreate. Every view access goes through it, so setupRecycler and updateViewState
     * can only run after onCreate has assigned it.
     */
    lateinit var listBinding: ListActionsBinding
    lateinit var matrimonyViewModel: MatrimonyFilterViewModel
    /**
     * Loads the filter data through fetchCsatForm. Its disposables are disposed in onDestroy.
     */
    @Inject lateinit var dataLoader: PaymentRepository
    @Inject lateinit var analytics: AnalyticsTracker

    init {
        // The fields are injected as soon as a context exists, before onCreate reads them.
        addOnContextAvailableListener { inject() }
    }

    /**
     * The cast throws a ClassCastException if the generated component does not implement
     * FiltersComponent.
     */
    override fun inject() {
        (generatedComponent() as FiltersComponent).injectFilters(this)
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Makes an independent copy of the filter data using FilterDataCopier. If that throws
         * anything, it records the error and falls back to clone(). If the fallback also throws,
         * it records that error too and returns null. Callers must therefore handle a null result
         * even when the input is not null.
         */
        @JvmStatic
        fun copyFilterData(other: MatrimonyFilterData?): MatrimonyFilterData? {
            return try {
                FilterDataCopier.copy(other)
            } catch (e1: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e1)
                try {
                    other?.clone() as MatrimonyFilterData
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }
        }
    }

    /**
     * Collects every group with selections into a map keyed by group key, logs the counts and ids,
     * and finishes with RESULT_OK and the map as an extra. Example: a type 3 group holding one
     * option plus a default list whose last option is Z sends two options; if there is no default
     * option, that group is dropped.
     */
    fun save(actionKey: String) {
        // The group being edited keeps its picks only in the working map, so they must be
        // committed before the adapter items are read.
        saveGroupState(binding, selectedGroup)
        restoreSelections(selectedGroup)
        // Once committed, the working map is emptied so it no longer holds the old group's picks.
        getSelectedFilterMap().clear()

        val defaultFilterData: MatrimonyFilterData? = filterData
        val selectedGroupsMap = HashMap<String, MatrimonySelectedFilterGroup>()

        // Build final map
        for (listable in getFilterAdapter().items) {
            if (listable !is MatrimonyFilterGroup) continue
            val filterGroup = listable
            // Groups without any stored filters are left out of the result.
            if (filterGroup.filterMap().size() == 0) continue

            val selectedFilterGroup = MatrimonySelectedFilterGroup(
                filterGroup.id, filterGroup.key(), filterGroup.type()
            )
            val filters: MutableCollection<MatrimonyFilter> =
                if (filterGroup.filterMap() != null && filterGroup.filterMap().size() != 0) {
                    ArrayList(
                        filterGroup.filterMap().allFilters()
                    )
                } else {
                    ArrayList()
                }

            val options = ArrayList<MatrimonyFilterOption>()
            // Flattens the options of all of the group's filters into one list.
            for (f in filters) options.addAll(f.options())

            // A range needs both ends; the upper one falls back to the last default option
            if (filterGroup.type() == 3 && options.size == 1) {
                val defaultFilters = ContactUtils.filtersFor(
                    filterGroup.key(),
                    defaultFilterData
                )
                val defaultOption = if (defaultFilters.isNotEmpty() && defaultFilters[0] != null
                    && defaultFilters[0].options() != null && !defaultFilters[0].options().isEmpty()
                ) {
                    defaultFilters[0].options()[defaultFilters[0].options().size - 1]
                } else null

                if (defaultOption != null) options.add(defaultOption)
                // Anything other than exactly two ends, for example when no default option exists,
                // drops the group from the result.
                if (options.size != 2) {      // skip adding
                    continue
                }
            }

            // Only groups that end up with at least one option reach the returned map.
            if (options.isNotEmpty()) {
                selectedFilterGroup.setOptions(ArrayList(options))
                selectedGroupsMap[filterGroup.key()] = selectedFilterGroup
            }
        }
        selectedGroupsMap.toString()
        // The shared holder gets the working data only when something was selected; otherwise it
        // is cleared to null.
        FilterDataStore.FilterDataHolder.instance.filterData =
            if (selectedGroupsMap.isEmpty()) null else filterData

        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.addBundle(baseBundle)
        eventBuilder.setLabel(actionKey)
        val filterCounts = JSONObject()
        // Builds a JSON object of option counts per group key. For example, a group keyed k with 2
        // options becomes "k":"2". Groups without options are skipped.
        for (key in selectedGroupsMap.keys) {
            try {
                val size = if (selectedGroupsMap[key] != null && selectedGroupsMap[key]!!.options() != null
                    && !selectedGroupsMap[key]!!.options().isEmpty()
                ) {
                    selectedGroupsMap[key]!!.options().size
                } else {
                    -1
                }
                if (size > -1) {
                    filterCounts.put(key, size.toString())
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        val filterJson = filterCounts.toString()
        val eventBundle = eventBuilder.bundle
        if (filterJson != null) {
            eventBundle.putString("filter", filterJson)
        }
        // Maps each group title to its option ids as a list string, such as "[4, 7]", for the
        // analytics event.
        val selectedIds = Bundle()
        for (key in selectedGroupsMap.keys) {
            try {
                val group = selectedGroupsMap[key]
                if (group != null && group.options() != null && !group.options().isEmpty()) {
                    val ids = ArrayList<Int>()
                    for (option in group.options()) {
                        ids.add(option.id)
                    }
                    selectedIds.putString(group.title, ids.toString())
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        eventBuilder.addBundle(selectedIds)
        analytics.logEvent(eventBundle, "tap_save_filters")

        val intent = Intent()
        // The caller reads the selection map back under this same extra key, so the key must match
        // on both sides.
        intent.putExtra(
            "get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra",
            selectedGroupsMap
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Bundle for the dialog-block event: source info, plus the profile status and date of birth
     * when a profile was passed in.
     */
    fun buildAnalyticsBundle(): Bundle {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.addSourceInfo(SourceInfoUtils.getSourceInfo(this))
        val profile = selfProfile
        val bundle = eventBuilder.bundle
        if (profile != null) {
            bundle.putString("profile_status", "${profile.profileStatus}")
            if (profile.dateOfBirth != null) {
                bundle.putString("owner_dob", "${profile.dateOfBirth}")
            }
        }
        return bundle
    }

    /**
     * Logs the back tap, then exits directly when the working map is empty. Otherwise it shows a
     * confirm dialog. Only picks in the current group's working map count here; picks already
     * committed to other groups do not open the dialog.
     */
    override fun onBackPressed() {
        val backEvent = AnalyticsEventBuilder()
        backEvent.addBundle(baseBundle)
        val backBundle = backEvent.bundle
        backBundle.putBoolean("is_cta", isCtaShown)
        analytics.logEvent(backBundle, "tap_back")
        isCtaShown = false
        val selectedCount = getSelectedFilterMap().size()
        if (selectedCount == 0) {
            super.onBackPressed()
            return
        }
        analytics.logEvent(buildAnalyticsBundle(), "viewed_dialog_block")
        val dialog = AlertDialog.Builder(this).create()
        val view =
            LayoutInflater.from(this).inflate(R.layout.lokal_alert_dialog_primary_secondary, null)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val message = view.findViewById<TextView>(R.id.tv_message)
        val positiveTextView = view.findViewById<Button>(R.id.tv_button_positive)
        val negativeTextView = view.findViewById<Button>(R.id.tv_button_negative)
        negativeTextView.visibility = View.VISIBLE
        positiveTextView.visibility = View.VISIBLE
        negativeTextView.stateListAnimator = null
        positiveTextView.stateListAnimator = null
        negativeTextView.text = resources.getString(R.string.alert_button_confirm_cancel)
        positiveTextView.text = getString(R.string.alert_button_confirm_yes)
        negativeTextView.setOnClickListener(DialogClickListener(this, 3))
        positiveTextView.setOnClickListener(FilterDialogPositiveClickListener(this, dialog))
        title.setText(R.string.alert_save_filter_message)
        message.setText(R.string.alert_save_filter_summary)
        // The inflated layout holds the text and both buttons and is used as the dialog's whole
        // custom title.
        dialog.setCustomTitle(view)
        dialog.show()
    }

    /**
     * Dispatches by view id to clear all, save, retry or the back image.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_clear_all) {
            analytics.logEvent(baseBundle, "tap_clear_all")
            // Dropping the adapters and selections makes setupRecycler create and bind new, empty
            // adapters.
            filtersAdapter = null
            optionsAdapter = null
            selectedGroup = null
            selectedFilterMap = null
            setupRecycler()
            // Resets filterData from a fresh copy of the snapshot. If copying fails, filterData is
            // null and the group list stays empty.
            filterData = copyFilterData(initialFilterData)
            if (filterData?.filterGroups() != null && !filterData
                    ?.filterGroups()?.isEmpty()!!) {
                // Checks and opens the first group without logging a tap event.
                filterData!!.filterGroups()[0].isChecked = true
                getFilterAdapter().setItems(filterData?.filterGroups())
                onFilterGroupSelected(0, filterData!!.filterGroups()[0], false)
            }
        } else if (id == R.id.button_save) {
            save("button")
        } else if (id == R.id.button_retry) {
            // Shows progress and fetches the filter data again after an error.
            updateViewState(2001)
            this.dataLoader.fetchCsatForm((FilterDataCallback(this)))
        } else if (id == R.id.imageView) {
            // The image acts as Back, marking the event as coming from the call to action.
            isCtaShown = true
            onBackPressed()
        }
    }

    /**
     * Inflates the layout and looks up each required view, throwing a NullPointerException that
     * names the first missing resource. It then builds listBinding, sets up analytics and the view
     * model, reads the profile, binds the lists and starts the fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558446, null, false)
        val missingView = { missingId: Int ->
            NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Some views are looked up only to check that they exist; their results are not kept.
        ViewFinder.findView<AppBarLayout>(view, 2131361928) ?: throw missingView(2131361928)
        val buttonSave = ViewFinder.findView<LokalMaterialButton>(view, R.id.button_save)
            ?: throw missingView(R.id.button_save)
        val imageView = ViewFinder.findView<ImageView>(view, R.id.imageView)
            ?: throw missingView(R.id.imageView)
        val buttonAction = ViewFinder.findView<LokalMaterialButton>(view, 2131362054)
            ?: throw missingView(2131362054)
        ViewFinder.findView<Barrier>(view, 2131362071) ?: throw missingView(2131362071)
        val buttonClearAll = ViewFinder.findView<LokalMaterialButton>(view, R.id.button_clear_all)
            ?: throw missingView(R.id.button_clear_all)
        val groupContent = ViewFinder.findView<Group>(view, 2131362242)
            ?: throw missingView(2131362242)
        val errorView = ViewFinder.findView<View>(view, 2131362328)
            ?: throw missingView(2131362328)
        val layoutError = RelativeActionBinding.bind(errorView)
        val listActionsRecycler = ViewFinder.findView<RecyclerViewEmptySupport>(view, 2131362452)
            ?: throw missingView(2131362452)
        val listActionsRecyclerTwo = ViewFinder.findView<RecyclerViewEmptySupport>(view, 2131362458)
            ?: throw missingView(2131362458)
        val layoutBlocker = ViewFinder.findView<LinearLayout>(view, 2131362778)
            ?: throw missingView(2131362778)
        val listActionsProgress = ViewFinder.findView<ProgressBar>(view, 2131362856)
            ?: throw missingView(2131362856)
        val emptyView = ViewFinder.findView<View>(view, 2131363026)
            ?: throw missingView(2131363026)
        val layoutEmpty = FormBinding.bind(emptyView)
        ViewFinder.findView<TextView>(view, 2131363378) ?: throw missingView(2131363378)
        ViewFinder.findView<Toolbar>(view, 2131363391) ?: throw missingView(2131363391)
        // The root must be a ConstraintLayout, or this cast throws.
        val rootLayout = view as ConstraintLayout
        listBinding = ListActionsBinding(
            rootLayout, buttonSave, imageView, buttonAction, buttonClearAll, groupContent,
            layoutError, listActionsRecycler, listActionsRecyclerTwo, layoutBlocker,
            listActionsProgress, layoutEmpty
        )
        setContentView(rootLayout)
        analytics.screenName = "matrimony_filter_screen"
         // set screen name
        val screenEvent = AnalyticsEventBuilder()
        screenEvent.setScreenName("filter_screen")
        baseBundle = screenEvent.bundle
        matrimonyViewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras
        ).get(MatrimonyFilterViewModel::class.java)
        // The profile is read only for this action with the extra present; otherwise selfProfile
        // stays null and isPremiumUser stays false.
        val intent = intent
        if (intent.action == "get.lokal.hyderabadmatrimony.MatrimonyFiltersActivity.action.VIEW"
            && intent.hasExtra("matrimony_self_profile_extra")) {
            selfProfile = intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra")
            isPremiumUser = (selfProfile != null && selfProfile!!.isPremium)
        }
        // Runs after isPremiumUser is set, because the adapters capture that flag when they are
        // created here.
        setupRecycler()
        updateViewState(2001)
        dataLoader.fetchCsatForm(FilterDataCallback(this))
        // Observes activeFilterCount for as long as this activity's lifecycle lasts.
        matrimonyViewModel.activeFilterCount.observe(
            this, ActivityStateObserver(this, 0)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids an UninitializedPropertyAccessException if injection never ran before
        // the activity is destroyed.
        if (this::dataLoader.isInitialized) {
            val disposables = dataLoader.disposables
            if (disposables != null) {
                disposables.dispose()
            }
        }
    }

    override fun onContentValueSelected(index: Int, selected: MatrimonyFormContentValue) {
        //NO code here
    }

    /**
     * Creates and initialises the left adapter on first use. This activity serves as both of its
     * listeners.
     */
    fun getFilterAdapter(): AdListAdapter {
        if (filtersAdapter == null) {
            filtersAdapter = AdListAdapter(
                this, this, isPremiumUser
            )
            filtersAdapter!!.init()
        }
        return filtersAdapter!!
    }

    /**
     * Same lazy creation for the right list of filters.
     */
    fun getOptionAdapter(): AdListAdapter {
        if (optionsAdapter == null) {
            optionsAdapter = AdListAdapter(
                this, this, isPremiumUser
            )
            optionsAdapter!!.init()
        }
        return optionsAdapter!!
    }

    /**
     * Lazily creates the working map, so callers never see null.
     */
    fun getSelectedFilterMap(): FilterMap<String, MatrimonyFilter> {
        if (selectedFilterMap == null) {
            selectedFilterMap = FilterMap()
        }
        return selectedFilterMap!!
    }

    /**
     * 2000 shows the content, 2001 shows the progress bar and 2002 shows the error layout; any
     * other value changes nothing. State 2000 reads filterData with !!, so it must only be
     * requested once data is loaded.
     */
    fun updateViewState(state: Int) {
        when (state) {
            2000 -> {
                listBinding.layoutEmpty.root.visibility = View.GONE
                listBinding.listActionsProgress.visibility = View.GONE
                listBinding.layoutError.root.visibility = View.GONE
                listBinding.groupContent.visibility = View.VISIBLE
                // The blocker is hidden for premium users or when any group matches
                // FilterGroupPredicate; in all other cases it is shown and logged.
                val isBlocked = (filterData!!.filterGroups().stream()
                        .anyMatch(FilterGroupPredicate()))
                if (isPremiumUser || isBlocked) {
                    listBinding.layoutBlocker.visibility = View.GONE
                    analytics.logEvent(baseBundle, "viewed_filter_screen")
                    return
                }
                listBinding.layoutBlocker.visibility = View.VISIBLE
                val blockerEvent = AnalyticsEventBuilder()
                blockerEvent.setScreenName("filter_screen_blocker")
                analytics.logEvent(
                    blockerEvent.bundle,
                    "viewed_filter_screen_blocker"
                )
            }
            2001 -> {
                listBinding.layoutEmpty.root.visibility = View.GONE
                listBinding.listActionsProgress.visibility = View.VISIBLE
                listBinding.layoutError.root.visibility = View.GONE
                listBinding.groupContent.visibility = View.GONE
                listBinding.layoutBlocker.visibility = View.GONE
            }
            2002 -> {
                listBinding.layoutEmpty.root.visibility = View.GONE
                listBinding.listActionsProgress.visibility = View.GONE
                listBinding.layoutError.root.visibility = View.VISIBLE
                listBinding.groupContent.visibility = View.GONE
                listBinding.layoutBlocker.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * For each id in the group's lockedIds, finds the left-list group with that id. It walks that
     * group's keys, which are compared with the ids of the working selections. Under every key not
     * backed by a current pick, it marks the removed filters inactive in filterData and stores the
     * list again. Example: picks with ids 5 and 9 against keys "5", "9" and "12" leave only "12"
     * to process.
     */
    fun restoreSelections(group: MatrimonyFilterGroup?) {
        if (group == null || group.lockedIds() == null || (group.lockedIds().isEmpty())) return
        val parentId: List<Int?> = group.lockedIds()
        val set = HashSet<String?>()
        // Collects the ids of the current picks as strings, to match the dependent groups' keys.
        for (filter in getSelectedFilterMap().allFilters()) {
            set.add(filter.id.toString())
        }
        for (parentId1 in parentId) {
            val filterAdapter = getFilterAdapter()
            // A null entry in lockedIds throws here, and -1 entries are skipped below.
            val lockedId = parentId1!!
            var parentListable: OptionPosition? = null
            // Records both the item and its adapter position, which is needed for the change
            // notification at the end.
            if (lockedId != -1) {
                if (!filterAdapter.items.isEmpty()) {
                    var position = 0
                    for (listable in filterAdapter.items) {
                        if (listable.id == lockedId) {
                            parentListable = OptionPosition()
                            parentListable.position = position
                            parentListable.listable = listable
                            break
                        }
                        position++
                    }
                }
            }
            if (parentListable == null) continue
            val parentListableGrp: AdListable? = parentListable!!.listable as AdListable?
            if (parentListableGrp !is MatrimonyFilterGroup) {
                continue
            }
            val groupFilterMap = parentListableGrp.filterMap()
            // Builds the key set once and caches it on the map for later calls.
            var keys = groupFilterMap.cachedKeySet
            if (keys == null) {
                keys = groupFilterMap.createKeySet()
                groupFilterMap.cachedKeySet = keys
            }
            // Iterate over a copy, the keys get removed from the group while walking them
            for (locked in HashSet(keys)) {
                if (set.contains(locked)) continue
                val removedFilters = parentListableGrp.filterMap().filtersFor(locked)
                val allFiltered: List<MatrimonyFilter> = ContactUtils.filtersFor(
                    locked, filterData
                )
                // Keys with no stored list in filterData or nothing removed from the group are
                // left untouched.
                if (allFiltered.isEmpty() || removedFilters.isEmpty()) {
                    continue
                }
                for (filt in removedFilters) {
                    allFiltered[allFiltered.indexOf(filt)].isActive = false
                }
                filterData!!.filtersByKey().remove(locked)
                filterData!!.filtersByKey()[locked] = allFiltered
            }
            // Refreshes the dependent group's row with its new total selection count.
            getFilterAdapter().notifyItemChanged(
                parentListable.position,
                FilterPayload(1, parentListableGrp.filterMap().totalCount)
            )
        }
    }

    /**
     * Copies the working map into the group, stores the count, puts the group back at index
     * buttonId in filterData and refreshes that row. Callers pass binding as buttonId, so it has
     * to be the position of selectedGroup.
     */
    fun saveGroupState(buttonId: Int, group: MatrimonyFilterGroup?) {
        if (selectedGroup == null) {
            return
        }
        val filterMap = getSelectedFilterMap()
        group!!.filterMap().clear()
        group.filterMap().addAllFrom(filterMap)
        val count: Int = getSelectedFilterMap().totalCount
        group.selectedCount = count
        filterData!!.filterGroups()[buttonId] = group
        getFilterAdapter().notifyItemChanged(
            buttonId, FilterPayload(1, count)
        )
    }

    /**
     * Binds both lists and all click listeners. It is called from onCreate and from clear all.
     */
    fun setupRecycler() {
        listBinding.listActionsRecycler.setHasFixedSize(true)
        listBinding.listActionsRecycler.setAdapter(getFilterAdapter())
        listBinding.listActionsRecycler.setLayoutManager(NpaLinearLayoutManager(this))
        listBinding.listActionsRecyclerTwo.setHasFixedSize(true)
        listBinding.listActionsRecyclerTwo.setAdapter(getOptionAdapter())
        listBinding.listActionsRecyclerTwo.setLayoutManager(NpaLinearLayoutManager(this))
        // Because this runs again on clear all, the check keeps dividers from being added more
        // than once.
        if (listBinding.listActionsRecyclerTwo.itemDecorationCount == 0) {
            listBinding.listActionsRecyclerTwo.addItemDecoration(
                DividerItemDecoration(
                    this, DividerItemDecoration.VERTICAL
                )
            )
        }
        listBinding.buttonSave.setOnClickListener(this)
        listBinding.buttonClearAll.setOnClickListener(this)
        listBinding.imageView.setOnClickListener(this)
        listBinding.layoutError.actionButton.setOnClickListener(this)
        listBinding.buttonAction.setOnClickListener(SecondaryClickListener(this, 3))
    }

    /**
     * dialogId is the row position passed by showOptionDialog. It copies that row's filter with
     * only the picked option and that option's position, then replaces the working entry under the
     * filter's key. A pick in row 0 clears all working picks and resets row 1 first.
     */
    override fun onOptionSelected(dialogId: Int, option: MatrimonyFilterOption?, position: Int) {
        val adapterPos: AdListable? = getOptionAdapter().getItem(dialogId)
        if (adapterPos is MatrimonyFilter) {
            val filterSelect = MatrimonyFilter(adapterPos)
            val optionList = ArrayList<MatrimonyFilterOption>()
            // A null option throws here.
            optionList.add(option!!)
            filterSelect.setOptions(optionList)
            filterSelect.position = (position)
            // Row 1's options depend on row 0's pick, so changing row 0 invalidates row 1.
            if (dialogId == 0) {
                getSelectedFilterMap().clear()
                getOptionAdapter().notifyItemChanged(
                    dialogId + 1, FilterPayload(
                        4, -1, ""
                    )
                )
            }
            // Replace whatever is stored under the filter's key with the new selection
            val filterMap = getSelectedFilterMap()
            val key = filterSelect.key()
            val iterator = Collections.singleton(filterSelect).iterator()
            if (!iterator.hasNext()) {
                filterMap.filtersFor(key)
            } else {
                var current = filterMap.backingMap[key]
                if (current == null) {
                    current = filterMap.createCollection()
                    filterMap.backingMap[key] = current
                }
                val previous = filterMap.createCollection()
                previous.addAll(current)
                // Keeps totalCount in step. Example: a total of 3 with 1 filter under this key
                // drops to 2, then goes back to 3 when the new filter is added.
                filterMap.totalCount -= current.size
                current.clear()
                while (iterator.hasNext()) {
                    if (current.add(iterator.next())) {
                        filterMap.totalCount++
                    }
                }
            }
            // Shows the picked option's id and title on the row that was tapped.
            getOptionAdapter().notifyItemChanged(
                dialogId, FilterPayload(
                    4, option.id, option.title
                )
            )
        }
        if (filterDialog != null) {
            filterDialog?.dismiss()
        }
    }

    /**
     * Opens a group in the right list. Taps within 500 ms and taps on the group already open are
     * ignored. It then commits the previous group, loads the new group's picks into the working
     * map and fills the options. Root groups list their own filters. Child groups list the filters
     * stored under the ids of their parent's picks.
     */
    fun onFilterGroupSelected(
        buttonId: Int, group: MatrimonyFilterGroup, needAnalytics: Boolean?
    ) {
        group.toString()

        val previousClickTime = lastClickTime
        lastClickTime = System.currentTimeMillis()
        // Ignore taps that follow the previous one within half a second
        if (lastClickTime - previousClickTime <= 500) {
            return
        }
        // Locked groups show the blocker and log it once while it is visible; accessible groups
        // hide it.
        if (selectedGroup == null || selectedGroup!!.id != group.id) {
            if (!isPremiumUser && !group.isAccessible()) {
                if (listBinding.layoutBlocker.visibility != View.VISIBLE) {
                    listBinding.layoutBlocker.visibility = View.VISIBLE
                    val blockerEvent = AnalyticsEventBuilder()
                    blockerEvent.setScreenName("filter_screen_blocker")
                    analytics.logEvent(blockerEvent.bundle,
                            "viewed_filter_screen_blocker")
                }
            } else {
                listBinding.layoutBlocker.visibility = View.GONE
            }
            // A null needAnalytics throws here; passing false skips the tap event.
            if (needAnalytics!!) {
                val tapEvent = AnalyticsEventBuilder()
                tapEvent.addBundle(baseBundle)
                tapEvent.setLabel(group.key())
                val tapBundle = tapEvent.bundle
                tapBundle.putInt("is_locked", if (group.isAccessible()) 0 else 1)
                analytics.logEvent(tapBundle, "tap_filter_options")
            }
            // The order matters: commit the old group, prune its dependents, then reuse the
            // working map for the new group.
            saveGroupState(binding, selectedGroup)
            restoreSelections(selectedGroup)
            getSelectedFilterMap().clear()
            selectedGroup = group
            binding = buttonId
            if (group.filterMap().size() != 0) {
                getSelectedFilterMap().addAllFrom(group.filterMap())
            }

            group.toString()
            val parentId = group.parentId()
            // A parent id of -1 marks a root group, whose filters are read from filterData by the
            // group's own key.
            if (parentId == -1) {
                getFilterAdapter().notifyItemChanged(
                    buttonId, FilterPayload(
                        2, true
                    )
                )
                val defaultFilterData = filterData
                val filterKey = group.key()
                val map = group.filterMap()
                val filtersForKey: MutableList<MatrimonyFilter> =
                    if (defaultFilterData != null && defaultFilterData.filtersByKey() != null
                        && defaultFilterData.filtersByKey().containsKey(filterKey)
                        && defaultFilterData.filtersByKey()[filterKey] != null
                    ) {
                        defaultFilterData.filtersByKey()[filterKey]!!
                    } else {
                        ArrayList()
                    }
                var keys = map.cachedKeySet
                if (keys == null) {
                    keys = map.createKeySet()
                    map.cachedKeySet = keys
                }
                var hasSliderKey = false
                for (key in keys) {
                    // A key containing min or max, such as one ending in _min, marks slider
                    // filters, whose stored order is kept.
                    if (key.contains("min") || key.contains("max")) {
                        hasSliderKey = true
                        break
                    }
                }
                // Range groups keep the stored list as it is
                if (!hasSliderKey) {
                    val selectedFilters = map.allFilters()
                    if (filtersForKey.isNotEmpty() && !selectedFilters.isEmpty()) {
                        filtersForKey.removeAll(selectedFilters)
                    }
                    // Moves the picks to the front. Example: stored [A, B, C] with pick C becomes
                    // [C, A, B].
                    filtersForKey.addAll(0, selectedFilters)
                }
                val iterator = filtersForKey.iterator()
                while (iterator.hasNext()) {
                    // Rows are checked only when the group is accessible to the user.
                    iterator.next().isChecked = group.isAccessible()
                }
                getOptionAdapter().setItems(filtersForKey)
            } else {
                val filterAdapter = getFilterAdapter()
                var parentListable: AdListable? = null
                if (!filterAdapter.items.isEmpty()) {
                    for (listable in filterAdapter.items) {
                        if (listable.id == parentId) {
                            parentListable = listable
                            break
                        }
                    }
                }
                if (parentListable is MatrimonyFilterGroup) {
                    val parentListableGrp = parentListable
                    val filters: MutableCollection<MatrimonyFilter> =
                        parentListableGrp.filterMap().allFilters()
                    // If the parent has no picks, a toast names the parent and the list is
                    // cleared. The group still counts as selected.
                    if (filters.isEmpty()) {
                        ToastUtils.show(
                            this, String.format(
                                this.getString(R.string.filter_select_msg), parentListableGrp.title
                            )
                        )
                        getOptionAdapter().setItems(ArrayList())
                        return
                    }
                    getFilterAdapter().notifyItemChanged(
                        binding, FilterPayload(
                            2, true
                        )
                    )
                    // The parent's picked filter ids, as strings, are the keys of this group's
                    // filter lists. Example: picks 12 and 15 list the filters stored under "12",
                    // then those under "15".
                    val realParentId = filters.map { it.id.toString() }.toList()
                    val localItems = ArrayList<MatrimonyFilter>()
                    for (id in realParentId) {
                        val result = ContactUtils.filtersFor(id, filterData)
                        if (result.isNotEmpty()) {
                            localItems.addAll(result)
                        }
                    }
                    // Moves this group's own picks to the front without duplicating them.
                    localItems.removeAll(group.filterMap().allFilters())
                    localItems.addAll(0, group.filterMap().allFilters())
                    if (!localItems.isEmpty()) {
                        val iterator2 = localItems.iterator()
                        while (iterator2.hasNext()) {
                            iterator2.next().isChecked = group.isAccessible()
                        }
                    }
                    getOptionAdapter().setItems(localItems)
                    return
                }
                // Reached when no left-list item has the parent id or that item is not a group.
                ToastUtils.show(
                    this, this.getString(R.string.error_space)
                )
            }
        }
    }

    /**
     * Opens the option picker for row itemId unless one is already showing under the same tag. For
     * rows after the first, options start at the position of the first working pick. Example: a
     * first pick at position 3 of 10 options leaves options 3 to 9.
     */
    fun showOptionDialog(itemId: Int, filterData: MatrimonyFilter) {
        var options: MutableList<MatrimonyFilterOption> = filterData.options()
        if (itemId != 0) {
            val selectedFilters = ArrayList(getSelectedFilterMap().allFilters())
            if (!selectedFilters.isEmpty()) {
                // Only offer options from the first selected one onwards
                options = options.subList(selectedFilters[0].position, options.size)
            }
        }
        val fragmentManager = this.supportFragmentManager
        if (fragmentManager.findFragmentByTag(
                FilterOptionsDialog::class.java.simpleName
            ) == null) {
            // The filter's previousIndex is passed as the preselected item, and itemId returns as
            // dialogId in onOptionSelected.
            val previousIndex = filterData.previousIndex
            val optionsArray: ArrayList<MatrimonyFilterOption> = ArrayList(options)
            val dialogFragment = FilterOptionsDialog()
            val argsBundle = Bundle()
            argsBundle.putInt("dialog_id", itemId)
            argsBundle.putInt("previous_selected_item", previousIndex)
            argsBundle.putParcelableArrayList("items", optionsArray)
            argsBundle.putBoolean("is_filter_adapter", true)
            dialogFragment.setArguments(argsBundle)
            filterDialog = dialogFragment
            dialogFragment.show(fragmentManager, FilterOptionsDialog::class.java.simpleName)
        }
    }
}
