package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ActionEvent
import com.bumptech.glide.Glide
import extensions.hasImage
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import requests.PhotoUploadRequest
import resource.ResourceStatus

/**
 * The photo slots of the photo selection screen: each shows its picture (the local file while it
 * uploads, then the server's), a spinner while a call on it runs, and "Retry" when one failed. A
 * tap posts the slot's action to the screen's click stream (SingleClickViewModel): an empty slot
 * picks a photo, a failed one retries its call, a shown one opens the edit options.
 */
class PhotoGridAdapter(
    private val context: Context,
    val items: ArrayList<MatrimonyProfilePic>,
    private val host: MatrimonyProfilePhotoSelectionActivity,
) : RecyclerView.Adapter<PhotoGridAdapter.SlotHolder>() {

    class SlotHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.photo)
        val progress: View = view.findViewById(R.id.progress)
        val status: TextView = view.findViewById(R.id.status)
    }

    fun setItems(list: List<MatrimonyProfilePic>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Records a call's outcome at [position]: the server's id, the kind of call and its status. */
    fun update(position: Int, item: PhotoUploadRequest) {
        if (position !in items.indices) return
        items[position].apply {
            id = item.id
            apiCallType = item.groupId
            apiCallStatus = item.status
        }
        notifyItemChanged(position)
    }

    /** Redraws [count] slots from [position] (the first slot's label changes once a second one exists). */
    fun update(position: Int, count: Int) = notifyItemRangeChanged(position, count)

    fun remove(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun count(): Int = items.size

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder =
        SlotHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_slot, parent, false))

    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        val pic = items[position]
        val status = pic.apiCallStatus
        val failed = status == ResourceStatus.FAILURE || status == ResourceStatus.ERROR || status == ResourceStatus.NO_INTERNET
        holder.progress.visibility = if (status == ResourceStatus.LOADING) View.VISIBLE else View.GONE
        if (pic.hasImage()) {
            Glide.with(holder.photo).load(pic.fileUrl?.takeIf { it.isNotEmpty() } ?: pic.thumbUrl)
                .placeholder(R.drawable.ic_profile_placeholder).into(holder.photo)
            holder.status.text = when {
                failed -> context.getString(R.string.retry)
                position == 0 && items.size > 1 -> context.getString(R.string.profile_photo)
                else -> ""
            }
        } else {
            Glide.with(holder.photo).clear(holder.photo)
            holder.photo.setImageResource(R.drawable.ic_gallery)
            holder.status.text = context.getString(R.string.add_photo)
        }
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at !in items.indices) return@setOnClickListener
            val slot = items[at]
            val action = when {
                !slot.hasImage() -> "action_select_photo"
                slot.apiCallStatus == ResourceStatus.LOADING -> return@setOnClickListener
                slot.apiCallStatus == ResourceStatus.FAILURE || slot.apiCallStatus == ResourceStatus.ERROR ||
                        slot.apiCallStatus == ResourceStatus.NO_INTERNET -> when (slot.apiCallType) {
                    20002 -> "action_retry_photo_replace"
                    20003 -> "action_retry_photo_delete"
                    else -> "action_retry_photo_upload"
                }
                else -> "action_edit_photo"
            }
            host.singleClickViewModel2.clickEvent.value = ActionEvent(at, action, slot)
        }
    }
}
