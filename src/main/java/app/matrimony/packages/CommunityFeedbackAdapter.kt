/*
 * Shows community feedback reasons as single-choice radio rows in a RecyclerView and tracks the
 * chosen row by position. A tap on a row or its radio button moves the selection and notifies the
 * owning dialog. Binding re-derives each radio's checked state from that position. The selected
 * reason's id is read back through getSelectedReasonId. The listener is reached only by casting it
 * to OwnerCallback and its owner to CommunityFeedbackDialog, so any other listener type throws on
 * the first notification.
 */
package app.matrimony.packages

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import callback.OwnerCallback
import lokal.libraries.common.api.datamodels.CommunityFeedbackReason
import profile.dialog.CommunityFeedbackDialog
import ui.ViewInflater

class CommunityFeedbackAdapter : RecyclerView.Adapter<CommunityFeedbackAdapter.ReasonViewHolder>() {
    
    var listener: ReasonSelectionListener? = null
    /**
     * Starts at 0, so the first row binds as checked. The click handler treats -1 as no earlier
     * selection.
     */
    var selectedPosition = 0
    /**
     * May hold null entries: those rows bind nothing and report id -1.
     */
    var reasons: MutableList<CommunityFeedbackReason?>? = null

    inner class ReasonViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(
        itemView
    ), View.OnClickListener {
        val radioButton: RadioButton
        val container: LinearLayout
        /**
         * Re-tapping the current row does nothing. Otherwise the new position is stored and this
         * radio is checked. A previous position other than -1 is passed to g, and the dialog is
         * told a reason was checked.
         */
        override fun onClick(v: View) {
            if (selectedPosition == d()) {
                return
            }

            val oldPosition = selectedPosition
            val radioButton = this.radioButton
            if (oldPosition != -1) {
                selectedPosition = d()
                radioButton.isSelected = true
                radioButton.isChecked = true
                g(oldPosition)
            } else {
                selectedPosition = d()
                radioButton.isSelected = true
                radioButton.isChecked = true
            }

            if (radioButton.isChecked && listener != null) {
                ((listener as OwnerCallback).owner as CommunityFeedbackDialog).onReasonChecked()
            }
        }

        init {
            container = itemView.findViewById(R.id.l_community_feedback_container)
            radioButton = itemView.findViewById(R.id.r_b_community_selector)

        }
    }

    /**
     * Returns -1 when the position lies outside the list or points at a null entry. For example,
     * the initial position 0 with an empty list gives -1.
     */
    fun getSelectedReasonId(): Int {
        if (selectedPosition !in getReasonList().indices) {
            return -1

        }
        return if (getReasonList()[selectedPosition] != null) {
            getReasonList()[selectedPosition]!!.id

        } else {
            -1
        }
    }

    /**
     * Lazily replaces a null list with an empty ArrayList, so callers never see null.
     */
    fun getReasonList(): MutableList<CommunityFeedbackReason?> {
        if (reasons == null) {
            reasons = ArrayList()
        }
        return reasons!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val itemView = ViewInflater.inflate(parent, R.layout.l_item_feedback_support, parent, false)
        return ReasonViewHolder(itemView, parent.context)

    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        // A null entry returns early, leaving the recycled views as they were last bound.
        val item = getReasonList()[position] ?: return

        val context = holder.context
        val defaultList = ColorStateList.valueOf(
            context.resources.getColor(
                R.color.community_default_header_text
            )
        )
        val radioButton = holder.radioButton
        radioButton.buttonTintList = defaultList
        radioButton.text =
            if (TextUtils.isEmpty(item.title)) "" else item.title
        // Recomputed on every bind, so a recycled row is checked only when its position is the
        // selected one.
        radioButton.isChecked = selectedPosition == holder.d()

        // Binding the selected row also notifies the dialog, so the initial position 0 reports a
        // checked reason once that row binds.
        if (radioButton.isChecked && listener != null) {
            ((listener as OwnerCallback).owner as CommunityFeedbackDialog).onReasonChecked()

        }
        holder.container.setOnClickListener(holder)
        radioButton.setOnClickListener(holder)
    }

    override fun getItemCount(): Int {
        return getReasonList().size

    }

    interface ReasonSelectionListener
}
