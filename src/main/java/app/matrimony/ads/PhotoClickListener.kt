package app.matrimony.ads

import android.view.View

class PhotoClickListener(val adapter: ProfilePhotoAdapter,
                         val holder: ProfilePhotoAdapter.PhotoViewHolder) : View.OnClickListener {
    /**
     * Passes the holder's adapter position; nothing happens when onPhotoClick is null.
     */
    override fun onClick(view: View) {
        val onPhotoClick = adapter.onPhotoClick
        onPhotoClick?.invoke(holder.bindingAdapterPosition)
    }
}
