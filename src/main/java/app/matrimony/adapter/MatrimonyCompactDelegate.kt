/*
 * Turns a MatrimonyProfile whose type is 1 into a compact list row. onCreateViewHolder inflates
 * the row layout and gathers its child views into a ProfileHeaderBinding, and onBindViewHolder
 * fills those views and wires clicks. Both header buttons and the row root use the holder as their
 * click listener, and CompactViewHolder.onViewClicked routes each click by view id to the
 * MatrimonyActionListener. The holder keeps the bound profile in a lateinit field, which
 * onBindViewHolder sets before attaching any click listener, so a click reports the profile from
 * the latest bind.
 */
package app.matrimony.adapter

import model.Gender
import app.matrimony.listener.MatrimonyActionListener
import views.ViewFinder
import app.ui.holder.BaseViewHolder
import app.ui.delegate.ListItemDelegate
import app.common.binding.ActionBarBinding
import app.matrimony.support.MatrimonyProfileUtils
import app.ui.binding.ProfileHeaderBinding
import lokal.feature.matrimony.R
import lokal.libraries.common.utils.ImageUtils
import lokal.libraries.common.utils.ViewStubUtils
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView

class MatrimonyCompactDelegate: ListItemDelegate<MatrimonyProfile, AdListable, MatrimonyCompactDelegate.CompactViewHolder>() {
    /**
     * Read only when a holder is created, so each holder keeps the listener set at that moment,
     * and assigning a new one later does not reach holders that already exist. While it is null,
     * clicks on the row do nothing.
     */
    var listener: MatrimonyActionListener? = null

    override fun onCreateViewHolder(parent: RecyclerView): CompactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558676, parent, false)
        // missingId is updated to each id just before that id is looked up, so when a lookup
        // returns null the exception below names that view. For example, if the subtitle lookup
        // fails, the message reports the id assigned right before it.
        var missingId = 2131362727
        val ivProfilePhoto = ViewFinder.findChildViewById<ShapeableImageView>(view, 2131362727)
        if (ivProfilePhoto != null) {
            missingId = 2131362847
            val headerView = ViewFinder.findChildViewById<View>(view, 2131362847)
            if (headerView != null) {
                val header = ActionBarBinding.bind(headerView)
                val root = view as ConstraintLayout
                missingId = 2131363419
                val nameView = ViewFinder.findChildViewById<TextView>(view, 2131363419)
                if (nameView != null) {
                    missingId = 2131363426
                    val subtitleView = ViewFinder.findChildViewById<TextView>(view, 2131363426)
                    if (subtitleView != null) {
                        missingId = 2131363462
                        val dateView = ViewFinder.findChildViewById<TextView>(view, 2131363462)
                        if (dateView != null) {
                            missingId = 2131363467
                            val bodyView = ViewFinder.findChildViewById<TextView>(view, 2131363467)
                            if (bodyView != null) {
                                missingId = 2131363476
                                val countView = ViewFinder.findChildViewById<TextView>(view, 2131363476)
                                if (countView != null) {
                                    val binding = ProfileHeaderBinding(
                                        root,
                                        ivProfilePhoto,
                                        header,
                                        nameView,
                                        subtitleView,
                                        dateView,
                                        bodyView,
                                        countView
                                    )
                                    return CompactViewHolder(
                                        parent.context,
                                        binding,
                                        listener = listener
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null. getResourceName turns the
        // numeric id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Claims only MatrimonyProfile items whose getType() is 1. Type 0 is claimed by
     * MatrimonyProfileDelegate, and non-profile items are rejected here.
     */
    override fun isForViewType(
        item: AdListable,
        items: List<AdListable>
    ): Boolean = item is MatrimonyProfile && item.getType() == 1

    override fun onBindViewHolder(
        item: MatrimonyProfile,
        holder: CompactViewHolder,
        payloads: List<Any>
    ) {
        // Stored first because onViewClicked reads it when any of the listeners below fires.
        holder.matrimonyProfile = item
        val binding = holder.binding

        binding.header.primaryButton.setOnClickListener(holder)

        binding.header.secondaryButton.setOnClickListener(holder)

        binding.root.setOnClickListener(holder)

        // In this layout bodyView receives the name and nameView the age text. A null name becomes
        // an empty string, so a recycled row never keeps the previous name.
        binding.bodyView.text = holder.matrimonyProfile.name ?: ""
        binding.nameView.text = binding.nameView.resources.getString(R.string.age_years, "${holder.matrimonyProfile.age}")
        binding.subtitleView.text = holder.matrimonyProfile.profileData?.caste?.valueTitle ?: ""
        binding.dateView.text = holder.matrimonyProfile.userLocation?.title ?: ""
        binding.countView.text = holder.matrimonyProfile.profileData?.jobType?.valueTitle ?: ""
        // Uses the first image's thumbUrl. It falls back to an empty string when there are no
        // images or the first image has no thumbnail.
        val thumbnail = holder.matrimonyProfile.profileImages?.firstOrNull()?.thumbUrl ?: ""
        // Only Gender.MALE selects the male placeholder. Any other gender, including null, gets
        // the female one.
        val placeholder = if (holder.matrimonyProfile.gender == Gender.MALE) {
            R.drawable.matrimony_male_placeholder_rounded
        } else R.drawable.matrimony_female_placeholder_rounded
        binding.avatarView.run {
            ImageUtils.loadImage(holder.context, thumbnail, this, placeholder)
            ViewStubUtils.setCornerRadius(this, holder.context.resources.getDimension(R.dimen.dp80))
        }
        // The badge is attached to nameView, the view that shows the age text in this row.
        MatrimonyProfileUtils.setVerifiedBadge(holder.context, holder.matrimonyProfile.status, binding.nameView)
    }

    class CompactViewHolder(
        val context: Context,
        val binding: ProfileHeaderBinding,
        val listener: MatrimonyActionListener?
    ): BaseViewHolder<MatrimonyProfile>(context, binding.root) {
        lateinit var matrimonyProfile: MatrimonyProfile

        /**
         * Matching is by view id. The primary button reports an unlock, the secondary button a
         * shortlist, and the root opens the profile with false. Any other id is ignored.
         * adapterPosition is RecyclerView's current position for this holder and can be
         * NO_POSITION (-1) while the holder is being removed.
         */
        override fun onViewClicked(v: View) {
            when(v.id) {
                binding.header.primaryButton.id -> listener?.onUnlockClicked(adapterPosition, matrimonyProfile)

                binding.header.secondaryButton.id -> listener?.onShortlistClicked(adapterPosition, matrimonyProfile)

                binding.root.id -> listener?.onProfileClicked(adapterPosition, matrimonyProfile, false)
            }
        }
    }
}
