/*
 * Builds one zoomable image view and fills it, through Glide, from the picture parcel stored in
 * the fragment's arguments.
 */
package photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.ui.views.ZoomPanImageView

/**
 * One page of the full-screen photo viewer: the picture in its arguments
 * (`matrimony_profile_photo_extra`), full size, zoomable.
 */
class ProfilePhotoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ZoomPanImageView(inflater.context)
        image.contentDescription = getString(R.string.profile_image_description)
        @Suppress("DEPRECATION")
        val pic = arguments?.getParcelable<MatrimonyProfilePic>("matrimony_profile_photo_extra")
        // Without arguments or a picture the URL is null, so Glide shows only the placeholder;
        // with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(pic?.fileUrl).placeholder(R.drawable.ic_profile_placeholder_female).into(image)
        return image
    }
}
