/*
 * Binds one SelectionData form field to a recycled row. First it restyles the title according to
 * whether the field is a sub-section, and removes the option views a previous bind added. It then
 * inflates one of four layouts, chosen by the field's render style, and builds views from the
 * field's options sorted by orderId. Each layout observes the field's selected options, its error
 * text gated by the form's errors-enabled flag, and its visibility through the tracker. Every
 * observer is recorded so the next bind detaches it first. Taps go through onOptionToggled, which
 * logs an analytics event, updates the field and notifies the tracker; the selectedOptions
 * observers then redraw the checked state. Companion helpers apply checked styling and load option
 * images with Glide.
 */
package app.form.selection

import app.home.events.AnalyticsEventBuilder
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import bindings.TitledContainerBinding
import app.click.ClickListenerWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import events.Event
import fields.FormField
import formdata.SelectionData
import formview.BaseViewHolder
import formview.FormAnalyticsTracker
import java.lang.ref.WeakReference
import livedata.combineLiveData
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionCardItemBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionChipItemBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionChipsBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionFieldBaseBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionListBinding
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionTextFieldBinding
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.RenderStyle
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextInputEditText
import lokal.libraries.design.views.LokalTextInputLayout
import lokal.libraries.design.views.LokalTextView
import com.google.android.material.color.MaterialColors
import androidx.viewbinding.ViewBindings as ViewFinder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * formHelper is the single collaborator for analytics, form-wide error and visibility state, the
 * option picker and its result, and the qualification id.
 */
class SelectionFieldViewHolder(
    parentView: ViewGroup,
    private val formHelper: FormAnalyticsTracker,
) : BaseViewHolder<SelectionData, DynamicFormSelectionFieldBaseBinding>(
    parentView,
    SelectionFieldInflater,
) {

    private val titleView = binding.ltvFieldTitle
    override fun getTitleView(): LokalTextView = titleView
    /**
     * Counts the children the base layout has right after inflation. bind treats every child past
     * this count as an option view from an earlier bind and removes it.
     */
    private val initialChildCount = binding.root.childCount

    /** The title and spacer as inflated, put back for a field that is not a sub-section. */
    private val defaultSpaceHeight = binding.titleGoneSpace.layoutParams.height
    /**
     * These are read at construction, before any bind restyles the title, so that a row once bound
     * as a sub-section can be put back to its inflated look.
     */
    private val defaultTitleSize = titleView.textSize
    private val defaultTitleTypeface = titleView.typeface
    private val defaultTitleColors = titleView.textColors
    private val defaultTitleTopMargin = (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    /** What the last bind observes; the next bind removes it, so a recycled row follows one field. */
    private val observed = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    /**
     * Registers the observer and records the pair in observed. An observer added with plain
     * observe inside bind would never be detached and would keep writing an old field's state into
     * the reused views.
     */
    private fun <T> LiveData<T>.observeBound(owner: LifecycleOwner, observer: Observer<T>) {
        observe(owner, observer)
        observed.add(this to observer)
    }

    /**
     * The cast makes any field that is not SelectionData throw ClassCastException. otherField is
     * used only when the FIELD style opens the option picker.
     */
    override fun bind(field: FormField<*>, otherField: FormField<*>, owner: LifecycleOwner) {
        field as SelectionData
        // Detaches the previous bind's observers before anything else is set up. The casts to Any?
        // only erase the stored types so that removeObserver accepts each pair.
        observed.forEach { (data, observer) -> (data as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
        observed.clear()
        with(binding) {
            // The spacer stands in for a title that is not visible and is hidden while the title
            // shows. A sub-section then forces it visible regardless.
            titleGoneSpace.visibility =
                if (ltvFieldTitle.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            val selectionField: SelectionFormField = field.formField
            // Only an explicit true counts as a sub-section; any other field gets the title's
            // styling as inflated.
            if (selectionField.isSubSection == true) {
                // A sub-section always shows the spacer at a fixed dimension height and restyles
                // the title's text appearance, color and top margin from resources.
                titleGoneSpace.visibility = View.VISIBLE
                titleGoneSpace.layoutParams = titleGoneSpace.layoutParams.apply {
                    height = titleGoneSpace.resources.getDimensionPixelSize(2131165537)
                }
                ltvFieldTitle.setTextAppearance(2132083681)
                ltvFieldTitle.setTextColor(ltvFieldTitle.resources.getColor(2131100926))
                (ltvFieldTitle.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.topMargin = ltvFieldTitle.resources.getDimensionPixelSize(2131165522)
                    // The params are set again so that the changed margin is applied through a new
                    // layout pass.
                    ltvFieldTitle.layoutParams = it
                }
            } else {
                // Restores the spacer height and the title's size, typeface, colors and margin
                // captured at construction, undoing any sub-section styling from an earlier bind.
                titleGoneSpace.layoutParams = titleGoneSpace.layoutParams.apply { height = defaultSpaceHeight }
                // The size is set in pixels because textSize reported pixels when it was captured.
                ltvFieldTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize)
                ltvFieldTitle.typeface = defaultTitleTypeface
                ltvFieldTitle.setTextColor(defaultTitleColors)
                (ltvFieldTitle.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.topMargin = defaultTitleTopMargin
                    ltvFieldTitle.layoutParams = it
                }
            }
            // Drop the option views added by a previous bind
            val container = root
            // Removes children from the end until only the inflated base children remain. For
            // example, with 2 initial children and 4 present, the views at index 3 and then index
            // 2 are removed.
            while (container.childCount > initialChildCount) {
                container.removeViewAt(container.childCount - 1)
            }
            // A null style falls back to CHIPS. Any style not handled below adds no option views,
            // yet still reaches the events observer after the when.
            when (selectionField.style ?: RenderStyle.CHIPS) {
                RenderStyle.CHIPS -> {
                    // The layout is inflated straight into the row container and its views are
                    // looked up there. Its children therefore count past initialChildCount and are
                    // removed on the next bind.
                    LayoutInflater.from(container.context).inflate(2131558522, container)
                    val chipGroup = ViewFinder.findChildViewById<ChipGroup>(container, 2131362126)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362126)
                        )
                    val ltvError = ViewFinder.findChildViewById<LokalTextView>(container, 2131362350)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362350)
                        )
                    val chipsBinding = DynamicFormSelectionChipsBinding(container, chipGroup, ltvError, 0)
                    chipGroup.isSingleSelection = field.isSingleSelection
                    val inflater = LayoutInflater.from(chipGroup.context)
                    // Builds one chip per option in orderId order and keys it by option id. If
                    // values is null, no chips are made and chipViews stays null. With duplicate
                    // ids, associate keeps only the last chip, so the observer updates only that
                    // one.
                    val chipViews = selectionField.values?.sortedWith(OptionOrderComparator())?.associate { option ->
                        val chip = DynamicFormSelectionChipItemBinding.inflate(inflater, chipsBinding.chipGroup, true).chip
                        chip.text = option.title
                        // The icon is set later by loadImage once the bitmap arrives. The run
                        // block executes only when the option has no start icon, and clears the
                        // chip's icon.
                        option.startIcon?.let {
                            loadImage(chip, it) { view, bitmap ->
                                (view as Chip).chipIcon = BitmapDrawable(view.resources, bitmap)
                            }
                        } ?: run { chip.chipIcon = null }
                        // The initial checked state comes from the current value, so chips render
                        // before the observer's first call. A null value counts as nothing
                        // selected.
                        val isSelected = field.selectedOptions.value?.find { s -> s.id == option.id } != null
                        applyCheckedState(chip, isSelected)
                        // For a field named qualification, the id of a selected option is copied
                        // into the tracker. This happens only while building chips at bind time,
                        // not on later toggles.
                        if (isSelected && selectionField.name == "qualification") {
                            formHelper.qualificationId.value = option.id
                        }
                        // In multi-select, the close icon deselects its option, and
                        // applyCheckedState shows it only on checked chips. In single-select, the
                        // close icon is the option's end icon, or a default resource when there is
                        // none.
                        if (!field.isSingleSelection) {
                            chip.setCloseIconResource(2131231560)
                            chip.setOnCloseIconClickListener { onOptionToggled(field, option, false) }
                        } else {
                            option.endIcon?.let {
                                loadImage(chip, it) { view, bitmap ->
                                    (view as Chip).closeIcon = BitmapDrawable(view.resources, bitmap)
                                }
                            } ?: chip.setCloseIconResource(2131231246)
                        }
                        // A tap passes the negation of chip.isChecked as it reads when the
                        // listener runs. The chip's styling is then redrawn by the selectedOptions
                        // observer once the field changes.
                        chip.setOnClickListener { onOptionToggled(field, option, !chip.isChecked) }
                        (option.id to chip)
                    }
                    // Whenever the selection changes, redraws every chip in chipViews, matching
                    // chips to selected options by id.
                    field.selectedOptions.observeBound(owner) { selected ->
                        chipViews?.forEach { (id, chip) ->
                            applyCheckedState(chip, selected.any { it.id == id })
                        }
                    }
                    // The lambda turns the error text into null unless the errors-enabled flag is
                    // exactly true. For example, a flag of null or false with any text gives null,
                    // which hides the error view.
                    combineLiveData(formHelper.formState.errorsEnabled, field.errorText) { on, text -> text.takeIf { on == true } }.observeBound(owner) { error ->
                        chipsBinding.ltvError.text = error
                        chipsBinding.ltvError.visibility =
                            if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    // The binding's root is the row container itself, so hiding the field also
                    // hides its title and spacer.
                    formHelper.visibilityOf(field.visible).observeBound(owner) { visible ->
                        chipsBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                }

                RenderStyle.FIELD -> {
                    // This style shows a read-only text field that opens the tracker's option
                    // picker. Picked options come back through the tracker.
                    LayoutInflater.from(container.context).inflate(2131558523, container)
                    val etSelection = ViewFinder.findChildViewById<LokalTextInputEditText>(container, 2131362312)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362312)
                        )
                    val tilSelection = ViewFinder.findChildViewById<LokalTextInputLayout>(container, 2131362658)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362658)
                        )
                    val selectedChips = ViewFinder.findChildViewById<ChipGroup>(container, 2131363220)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131363220)
                        )
                    val textFieldBinding =
                        DynamicFormSelectionTextFieldBinding(container, etSelection, tilSelection, selectedChips)
                    // selectionResult belongs to the tracker rather than to the field. Each option
                    // it emits is toggled on as selected for the field bound here.
                    formHelper.selectionResult.observeBound(owner) { option ->
                        onOptionToggled(field, option, true)
                    }
                    // Single selection writes the first selected title into the text, or clears it
                    // when nothing is selected. Multi-selection shows the choices as chips
                    // instead.
                    if (field.isSingleSelection) {
                        field.selectedOptions.observeBound(owner) { selected ->
                            textFieldBinding.etSelection.setText(selected.firstOrNull()?.title)
                        }
                    } else {
                        field.selectedOptions.observeBound(owner) { selected ->
                            textFieldBinding.chipGroup.removeAllViews()
                            selected.forEach { option ->
                                val chip = Chip(textFieldBinding.chipGroup.context)
                                chip.text = option.title
                                chip.isCloseIconVisible = true
                                chip.setOnCloseIconClickListener { onOptionToggled(field, option, false) }
                                textFieldBinding.chipGroup.addView(chip)
                            }
                        }
                    }
                    // A tap asks the tracker to open the option picker with this field and
                    // otherField.
                    etSelection.setOnClickListener(
                        ClickListenerWrapper({ formHelper.openOptions(field, otherField) }, 0)
                    )
                    tilSelection.hint = selectionField.hint
                    etSelection.isClickable = true
                    // Making the text not focusable means it never takes input focus and acts only
                    // as a tap target for the picker.
                    etSelection.isFocusable = false
                    // The gated error goes to the input layout's own error slot instead of a
                    // separate text view.
                    combineLiveData(formHelper.formState.errorsEnabled, field.errorText) { on, text -> text.takeIf { on == true } }.observeBound(owner) { error ->
                        textFieldBinding.tilSelection.error = error
                    }
                    formHelper.visibilityOf(field.visible).observeBound(owner) { visible ->
                        textFieldBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                }

                RenderStyle.VERTICAL_LIST -> {
                    // This style builds one checkable text row per option inside the list
                    // container.
                    LayoutInflater.from(container.context).inflate(2131558525, container)
                    val ltvError = ViewFinder.findChildViewById<LokalTextView>(container, 2131362350)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362350)
                        )
                    val listContainer = ViewFinder.findChildViewById<LinearLayout>(container, 2131362807)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362807)
                        )
                    val listBinding = DynamicFormSelectionListBinding(container, ltvError, listContainer)
                    val inflater = LayoutInflater.from(listContainer.context)
                    val context = listContainer.context
                    // The check indicator is the platform's single- or multiple-choice list
                    // drawable, resolved from the current theme. If the attribute does not
                    // resolve, resourceId stays 0 and no start drawable is set.
                    val iconAttr: Int = if (field.isSingleSelection) {
                        android.R.attr.listChoiceIndicatorSingle
                    } else {
                        android.R.attr.listChoiceIndicatorMultiple
                    }
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(iconAttr, outValue, true)
                    val iconRes = outValue.resourceId
                    val itemViews = selectionField.values?.sortedWith(OptionOrderComparator())?.associate { option ->
                        val parent = listBinding.optionsContainer
                        // Each row is inflated detached and then added. The cast below requires
                        // the item layout's root to be an AppCompatCheckedTextView.
                        val itemView = inflater.inflate(2131558526, parent, false)
                        parent.addView(itemView)
                        val checkedView = itemView as AppCompatCheckedTextView
                        checkedView.text = option.title
                        checkedView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
                        val isSelected = field.selectedOptions.value?.find { s -> s.id == option.id } != null
                        applyCheckedState(checkedView, isSelected)
                        // CheckedTextView does not toggle itself on click, so isChecked still
                        // holds the state from before the tap. An unchecked row therefore passes
                        // true.
                        checkedView.setOnClickListener(
                            ClickListenerWrapper({ onOptionToggled(field, option, !checkedView.isChecked) }, 0)
                        )
                        (option.id to checkedView)
                    }
                    // Redraws every row's checked state from the new selection, matching rows to
                    // options by id.
                    field.selectedOptions.observeBound(owner) { selected ->
                        itemViews?.forEach { (id, view) ->
                            applyCheckedState(view, selected.any { it.id == id })
                        }
                    }
                    combineLiveData(formHelper.formState.errorsEnabled, field.errorText) { on, text -> text.takeIf { on == true } }.observeBound(owner) { error ->
                        listBinding.ltvError.text = error
                        listBinding.ltvError.visibility =
                            if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    formHelper.visibilityOf(field.visible).observeBound(owner) { visible ->
                        listBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                }

                RenderStyle.CARD_CHIPS -> {
                    // This style lays out option cards, each with an image and a title, in a
                    // wrapping flexbox container.
                    LayoutInflater.from(container.context).inflate(2131558521, container)
                    val ltvError = ViewFinder.findChildViewById<LokalTextView>(container, 2131362350)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131362350)
                        )
                    val cardContainer = ViewFinder.findChildViewById<FlexboxLayout>(container, 2131363582)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + container.resources.getResourceName(2131363582)
                        )
                    val cardsBinding = TitledContainerBinding(container, ltvError, cardContainer, 1)
                    val inflater = LayoutInflater.from(cardContainer.context)
                    // Builds one card per option in orderId order, keyed by option id. A null
                    // values list leaves cardViews null and creates no cards.
                    val cardViews = selectionField.values?.sortedWith(OptionOrderComparator())?.associate { option ->
                        val parent = cardsBinding.container
                        val itemView = inflater.inflate(2131558518, parent, false)
                        parent.addView(itemView)
                        val ivCard = ViewFinder.findChildViewById<LokalImageView>(itemView, 2131362624)
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + itemView.resources.getResourceName(2131362624)
                            )
                        val tvCard = ViewFinder.findChildViewById<TextView>(itemView, 2131363378)
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + itemView.resources.getResourceName(2131363378)
                            )
                        val cardLayout = itemView as LinearLayout
                        val cardBinding = DynamicFormSelectionCardItemBinding(cardLayout, ivCard, tvCard)
                        tvCard.text = option.title
                        // An image is requested only when the option has an imageUrl. Otherwise
                        // the card keeps the image view's inflated content.
                        option.imageUrl?.let {
                            loadImage(ivCard, it) { view, bitmap -> (view as ImageView).setImageBitmap(bitmap) }
                        }
                        cardLayout.setOnClickListener(
                            ClickListenerWrapper({
                                // The card is not Checkable, so the current state is read from the
                                // field's selection. A null value counts as unselected, which
                                // makes the tap select the option.
                                val isSelected = field.selectedOptions.value?.any { s -> s.id == option.id } == true
                                onOptionToggled(field, option, !isSelected)
                            }, 0)
                        )
                        (option.id to cardBinding)
                    }
                    // Cards show selection through the root view's selected state and a bold
                    // title, rather than through applyCheckedState.
                    field.selectedOptions.observeBound(owner) { selected ->
                        cardViews?.forEach { (id, card) ->
                            val isSelected = selected.find { it.id == id } != null
                            card.root.isSelected = isSelected
                            card.tvTitle.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                        }
                    }
                    combineLiveData(formHelper.formState.errorsEnabled, field.errorText) { on, text -> text.takeIf { on == true } }.observeBound(owner) { error ->
                        cardsBinding.ltvError.text = error
                        cardsBinding.ltvError.visibility =
                            if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    formHelper.visibilityOf(field.visible).observeBound(owner) { visible ->
                        cardsBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                }

                else -> Unit
            }
            // Field events are observed after the style branch, so they are observed for the
            // fallback style as well. Each event's content is passed to the field's own handler.
            field.events.observeBound(owner, Event.EventObserver { content -> field.handleEvent(content) })
        }
    }

    /**
     * Logs value_toggled with the field name, the option id and yes or no. It then changes the
     * field before calling onValueChanged, so the tracker sees the updated selection.
     */
    fun onOptionToggled(field: SelectionData, option: SelectionOption, selected: Boolean) {
        val params = AnalyticsEventBuilder()
        params.put("field_name", field.formField.name)
        params.put("option_id", "${option.id}")
        params.put("selected", if (selected) "yes" else "no")
        formHelper.trackEvent("value_toggled", params)
        field.toggleOption(option, selected)
        formHelper.onValueChanged()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The Checkable cast means only checkable views such as Chip or CheckedTextView may be
         * passed; a plain TextView throws ClassCastException. A chip shows its close icon only
         * while checked and switches its text color between two theme color attributes. Any other
         * view turns bold when checked.
         */
        fun applyCheckedState(view: TextView, isChecked: Boolean) {
            (view as Checkable).isChecked = isChecked
            if (view is Chip) {
                view.apply {
                    isCloseIconVisible = isChecked
                    setTextColor(
                        MaterialColors.getColor(this,
                            if (isChecked) 2130968971 else 2130968966
                        )
                    )
                }
            } else {
                view.setTypeface(null, if (isChecked) Typeface.BOLD else Typeface.NORMAL)
            }
        }

        /**
         * Loads the URL as a bitmap through Glide, with the request tied to the target view. The
         * view is held weakly, so a finished load calls callback with the view and bitmap only if
         * the view has not been collected; otherwise the bitmap is dropped.
         */
        fun loadImage(target: View, url: String, callback: (view: View, img: Bitmap) -> Unit) {
            val view = WeakReference(target)
            val builder = Glide.with(target).asBitmap().load(url)
            builder.into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    view.get()?.let { callback(it, resource) }
                }
            })
        }
    }
}
