/*
 * Builds a ProfilePhotoFragment for one profile picture by passing the picture as a parcelable
 * argument. Because it is a two-argument function object, it fits anywhere a picture-and-index
 * fragment factory is expected.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import photo.ProfilePhotoFragment

object ProfilePhotoFragmentFactory : Function2<MatrimonyProfilePic, Int, Fragment> {

    override fun invoke(matrimonyProfilePic: MatrimonyProfilePic, index: Int): Fragment {

        val args = Bundle()
        args.putParcelable("matrimony_profile_photo_extra", matrimonyProfilePic)
        return ProfilePhotoFragment().apply { arguments = args }
    }
}
