package photos

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ActionEvent
import app.matrimony.support.MatrimonyProfileUtils.hasPicture
import com.bumptech.glide.Glide
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.ItemType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.viewmodel.SingleClickViewModel

/**
 * A grid of photo slots: an empty slot offers to add a photo, a filled one shows it with a delete
 * button. Taps go to the owner's SingleClickViewModel as ActionEvents carrying the slot's index.
 */
class PhotoGridAdapter(
    private val context: ContextWrapper,
    var items: ArrayList<MatrimonyProfilePic>,
    owner: ViewModelStoreOwner,
) : RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder>() {

    private val viewModel = ViewModelProvider(owner)[SingleClickViewModel::class.java]

    fun setItems(pictures: List<MatrimonyProfilePic>) {
        items = ArrayList(pictures)
        notifyDataSetChanged()
    }

    /** Empties the slot at [index]: the photos after it move up and an empty slot goes last. */
    fun removeItem(index: Int) {
        if (index !in items.indices) return
        items.removeAt(index)
        items.add(MatrimonyProfilePic(items.size, ItemType.OTHER))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_grid_item, parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val picture = items[position]
        val filled = picture.hasPicture()
        holder.addIcon.visibility = if (filled) View.GONE else View.VISIBLE
        holder.deleteIcon.visibility = if (filled) View.VISIBLE else View.GONE
        if (filled) {
            Glide.with(context).load(picture.fileUrl).into(holder.photo)
        } else {
            holder.photo.setImageDrawable(null)
        }
        // Only an empty slot offers to add a photo; a filled one is changed through delete.
        holder.itemView.setOnClickListener {
            if (!filled) {
                viewModel.clickEvent.value = ActionEvent(holder.bindingAdapterPosition, "action_select_photo", picture)
            }
        }
        holder.deleteIcon.setOnClickListener {
            viewModel.clickEvent.value = ActionEvent(holder.bindingAdapterPosition, "action_delete_photo", picture)
        }
    }

    override fun getItemCount(): Int = items.size

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.photo)
        val addIcon: ImageView = view.findViewById(R.id.add_icon)
        val deleteIcon: ImageView = view.findViewById(R.id.delete_icon)
    }
}
