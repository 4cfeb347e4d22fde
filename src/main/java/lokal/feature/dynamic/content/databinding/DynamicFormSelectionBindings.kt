package lokal.feature.dynamic.content.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import lokal.feature.matrimony.R
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextInputEditText
import lokal.libraries.design.views.LokalTextInputLayout
import lokal.libraries.design.views.LokalTextView

// Bindings of the dynamic form's selection field layouts (SelectionFieldViewHolder). The option
// layouts are inflated into the field's own LinearLayout, so their root is that layout.

/** The field's base row: title and the spacer shown while the title is hidden. */
class DynamicFormSelectionFieldBaseBinding(
    private val rootView: LinearLayout,
    val ltvFieldTitle: LokalTextView,
    val titleGoneSpace: Space,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/** Chips style: the chip group and its error line; [variant] is kept as the callers pass it. */
class DynamicFormSelectionChipsBinding(
    private val rootView: LinearLayout,
    val chipGroup: ChipGroup,
    val ltvError: LokalTextView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/** One chip of the chips style; the layout's root is the chip. */
class DynamicFormSelectionChipItemBinding(val chip: Chip) : ViewBinding {
    override fun getRoot(): Chip = chip

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): DynamicFormSelectionChipItemBinding {
            val chip = inflater.inflate(R.layout.dynamic_form_selection_chip_item, parent, false) as Chip
            if (attachToParent) parent.addView(chip)
            return DynamicFormSelectionChipItemBinding(chip)
        }
    }
}

/** Field style: a text box that opens the picker and the chips of a multiple pick. */
class DynamicFormSelectionTextFieldBinding(
    private val rootView: LinearLayout,
    val etSelection: LokalTextInputEditText,
    val tilSelection: LokalTextInputLayout,
    val chipGroup: ChipGroup,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/** Vertical list style: the error line and the options' container. */
class DynamicFormSelectionListBinding(
    private val rootView: LinearLayout,
    val ltvError: LokalTextView,
    val optionsContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/** One card of the card chips style: image and title. */
class DynamicFormSelectionCardItemBinding(
    private val rootView: LinearLayout,
    val ivCard: LokalImageView,
    val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
