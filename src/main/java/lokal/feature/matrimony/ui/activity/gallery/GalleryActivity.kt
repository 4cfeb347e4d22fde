/*
 * Queries the media store once in onCreate, filling the images list before the grid is built, and
 * the grid adapter then reads that list by position. Glide draws each cell from the picture's
 * content uri, and a tap goes to pick, which sets the result and finishes. The images list is the
 * only state shared between the query and the adapter.
 */
package lokal.feature.matrimony.ui.activity.gallery

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import lokal.libraries.common.models.gallery.Image

/**
 * The device's pictures, newest first, in a grid; tapping one returns it to the caller as a
 * one-item "selected items" list (the single-pick action the help and photo screens start).
 */
class GalleryActivity : AppCompatActivity() {

    private val images = ArrayList<Image>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the adapter is attached, because nothing notifies the adapter if
        // the list changes later.
        loadGallery()
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = ImageGridAdapter()
        setContentView(grid)
    }

    /** Reads the pictures the media store knows, newest first. */
    fun loadGallery() {
        // The order of these columns matters, because the loop reads the cursor by index 0 to 3.
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE
        )
        // A null cursor leaves the list empty, so the grid is empty; use closes the cursor.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Appends the row id to the collection uri, so id 42 gives that uri followed by
                // /42.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                images.add(Image(cursor.getString(1), uri.toString(), cursor.getString(2), cursor.getString(3)))
            }
        }
    }

    private fun pick(image: Image) {
        // Callers read this same key and take the one-item list.
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selected items", arrayListOf(image)))
        finish()
    }

    private inner class ImageGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ImageView(parent.context)
            // Three columns each a third of the screen width, so 1080 px gives square 360 px
            // cells.
            val size = parent.resources.displayMetrics.widthPixels / 3
            view.layoutParams = ViewGroup.LayoutParams(size, size)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = images[position]
            // The cast holds because onCreateViewHolder makes every item view an ImageView.
            Glide.with(holder.itemView).load(image.uri).into(holder.itemView as ImageView)
            holder.itemView.setOnClickListener { pick(image) }
        }

        override fun getItemCount(): Int = images.size
    }
}
