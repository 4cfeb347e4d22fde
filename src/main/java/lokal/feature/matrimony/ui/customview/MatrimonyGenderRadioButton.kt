/*
 * A frame that acts as a checkable radio item. It delegates its checked state to the inflated
 * title view, which is cast to LokalRadioButton on every access. Setting the state also marks the
 * root layout as selected and switches the title between bold and normal type.
 */
package lokal.feature.matrimony.ui.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import app.ui.binding.RadioItemBinding2
import lokal.libraries.design.views.LokalRadioButton

class MatrimonyGenderRadioButton(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0, 0), Checkable {
    /**
     * Inflated and attached to this frame at construction, so the child views exist before the
     * first setChecked call.
     */
    val binding: RadioItemBinding2 =
        RadioItemBinding2.inflate(LayoutInflater.from(context), this, true)

    override fun isChecked(): Boolean {
        return (binding.titleText as LokalRadioButton).isChecked
    }

    override fun setChecked(checked: Boolean) {
        (binding.titleText as LokalRadioButton).isChecked = checked
        binding.rootLayout.isSelected = checked
        (binding.titleText as LokalRadioButton).setTypeface(null, if (checked) Typeface.BOLD else Typeface.NORMAL)
    }

    // Behaves like a radio button: a checked item stays checked when toggled.
    override fun toggle() {
        if (!isChecked) {
            this.isChecked = !isChecked
        }
    }
}
