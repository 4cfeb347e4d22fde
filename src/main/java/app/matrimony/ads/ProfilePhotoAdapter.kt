/*
 * Shows matrimony profile photos in a RecyclerView, one square cell per entry of pics.
 * onCreateViewHolder inflates the item layout and looks up three child views by numeric id,
 * throwing with the resource name of the first one it cannot find. onBindViewHolder loads the
 * photo into one image view and a blurred copy into another, with a placeholder chosen by gender.
 * setPhotos and showPlaceholder rewrite pics in place and refresh the whole list, and each bound
 * row reports its position through onPhotoClick via a PhotoClickListener.
 */
package app.matrimony.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FormBinding
import com.bumptech.glide.Glide
import renleno.BlurTransformation
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout
import lokal.libraries.common.utils.ImageUtils
import model.Gender

/**
 * pics is the caller's list and is changed in place by setPhotos and showPlaceholder, so the
 * caller sees those changes too; onPhotoClick may be null, and then taps do nothing.
 */
class ProfilePhotoAdapter(val context: Context,
                          val pics: ArrayList<Pair<MatrimonyProfilePic, Gender?>>,
                          val onPhotoClick: ((Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PhotoViewHolder(val binding: FormBinding) : RecyclerView.ViewHolder(binding.root as RoundedCornerConstraintLayout)

    override fun getItemCount(): Int {
        return pics.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.lokal_matrimony_profile_item_photo, parent, false)
        // Remembers which child view was missing for the error message
        var missingId = 2131361936
        // The children are checked in a fixed order and the first null one ends the search, so
        // missingId names exactly that view when the exception is thrown.
        val container = ViewBindings.findChildViewById<AspectRatioFrameLayout>(view, 2131361936)
        if (container != null) {
            missingId = 2131362710
            val progress = ViewBindings.findChildViewById<ImageView>(view, 2131362710)
            if (progress != null) {
                missingId = 2131362711
                val label = ViewBindings.findChildViewById<ImageView>(view, 2131362711)
                if (label != null) {
                    val binding = FormBinding(view as RoundedCornerConstraintLayout, container, progress, label, 0)
                    return PhotoViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PhotoViewHolder
        val pair = pics[position]
        val photo = pair.first
        val gender = pair.second
        // Only Gender.FEMALE picks the female drawable; a null or any other gender falls back to
        // the male one.
        val placeholder = if (gender === Gender.FEMALE) R.drawable.lokal_matrimony_ic_ad_female else R.drawable.lokal_matrimony_ic_ad_male
        val original = photo.thumbUrl ?: ""
        val thumbnail = photo.thumbUrl ?: ""
        // Prefers the thumbnail and uses original only when the thumbnail is empty.
        val image = (if (thumbnail.isEmpty()) original else thumbnail)

        val rootView = holder.binding
        val container = rootView.container as AspectRatioFrameLayout
        container.setAspectRatio(1f)

        // The unblurred image goes into progress, while label below receives a blurred copy from
        // the same URL.
        ImageUtils.loadImage(context, original, rootView.progress as ImageView, placeholder)
        val imageView2 = rootView.label as ImageView
        val context = context
        if (!ImageUtils.isValidContext(context)) {
            imageView2.setImageResource(placeholder)
        } else {
            // An empty URL becomes null, so Glide has no model to fetch and shows the placeholder
            // instead.
            val urlInternal: String? = if (image.isEmpty()) null else image
            Glide.with(context).asBitmap().transform(
                    BlurTransformation(40, 3)).load(urlInternal)
                    .placeholder(placeholder).error(placeholder).into(imageView2)
        }
        (rootView.root as RoundedCornerConstraintLayout).setOnClickListener(PhotoClickListener(this, holder))
    }

    fun setPhotos(photos: List<Pair<MatrimonyProfilePic, Gender?>>) {
        // An empty list is ignored, so whatever is already shown, such as the placeholder row,
        // stays.
        if (photos.isNotEmpty()) {
            pics.clear()
            pics.addAll(photos)
            notifyDataSetChanged()
        }
    }

    fun showPlaceholder(gender: Gender?) {
        pics.clear()
        // Leaves exactly one row, a picture built from -1 and empty fields, paired with the given
        // gender, which picks the placeholder drawable at bind time.
        pics.add(Pair(
                MatrimonyProfilePic(-1, null, null, null, 0, null, null, null), gender))
        notifyDataSetChanged()
    }
}
