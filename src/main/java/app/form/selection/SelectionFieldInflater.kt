/*
 * Inflates the base layout of a selection field and builds its binding from the root, the title
 * text view and the spacer below it. It serves as the inflate function that the view holder hands
 * to its base class. The root is always inflated detached from the parent and is added to the
 * parent only when attachToRoot is true.
 */
package app.form.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import lokal.feature.dynamic.content.databinding.DynamicFormSelectionFieldBaseBinding
import lokal.libraries.design.views.LokalTextView
import androidx.viewbinding.ViewBindings as ViewFinder

object SelectionFieldInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, DynamicFormSelectionFieldBaseBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): DynamicFormSelectionFieldBaseBinding {
        val root = inflater.inflate(2131558520, parent, false)
        if (attachToRoot) {
            parent.addView(root)
        }
        // A missing child view fails at once with its resource name in the message, so no binding
        // is ever built around a null view.
        val ltvFieldTitle = ViewFinder.findChildViewById<LokalTextView>(root, 2131362841)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362841)
            )
        val titleGoneSpace = ViewFinder.findChildViewById<Space>(root, 2131363387)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131363387)
            )
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return DynamicFormSelectionFieldBaseBinding(
            root as LinearLayout,
            ltvFieldTitle,
            titleGoneSpace
        )
    }
}
