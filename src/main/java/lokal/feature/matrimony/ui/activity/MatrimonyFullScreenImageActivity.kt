/*
 * Shows a member's profile photos full screen in a swipeable pager that loops around. onCreate
 * binds the views, reads the photo list and start index from the launching intent, caps the list
 * at six, pads it with one wrap-around copy at each end and hands it to the adapter. With only one
 * photo it hides the arrows and locks swiping. The back button and both arrows route through
 * onClick, which moves the inner ViewPager2 one page at a time.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import app.base.BaseActivity
import matrimony.ui.callbacks.ImagePagerPageListener
import app.ui.binding.PagerBinding
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.ui.widgets.circularviewpager.InfiniteViewPager2
import paging.ProfileListAdapter
import views.ViewFinder

class MatrimonyFullScreenImageActivity() : BaseActivity(), View.OnClickListener {
    /**
     * Replaced wholesale from the intent extra; an absent or null extra leaves it empty.
     */
    private var profilePics: ArrayList<MatrimonyProfilePic> = ArrayList()
    lateinit var binding: PagerBinding
    /**
     * Index into the unpadded photo list; -1 means no position was passed.
     */
    private var startPosition: Int = -1

    private val adapter by lazy {
        ProfileListAdapter(
            supportFragmentManager,
            lifecycle,
            ProfilePhotoFragmentFactory
        )
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    init {
        // Injected from the activity's graph as soon as a context is available.
        addOnContextAvailableListener { (generatedComponent() as matrimony.ui.callbacks.FullScreenImageComponent).injectFullScreenImage(this) }
    }

    /**
     * The binding's pager is cast to InfiniteViewPager2 to reach the ViewPager2 it wraps, and
     * every page move and page callback goes through that inner pager.
     */
    fun getPager(): ViewPager2 = (binding.pager as InfiniteViewPager2).viewPager

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button -> onBackPressed()
            // Moves one page forward or back; the padded copies at both ends let this wrap past
            // the first and last photo.
            R.id.imageRight -> getPager().apply { currentItem += 1 }
            R.id.imageLeft -> getPager().apply { currentItem -= 1 }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_matrimony_full_screen_image, null, false)
        // Bind the required child views; a missing one fails with its resource name
        var missingId = R.id.appBar
        binding = run bind@{
            val appBar = ViewFinder.findChildViewById(view, missingId) as AppBarLayout? ?: return@bind null
            missingId = R.id.button
            val button = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.imageLeft
            val imageLeft = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            missingId = R.id.imageRight
            val imageRight = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@bind null
            val root = view as ConstraintLayout
            missingId = R.id.title
            ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.toolbar
            ViewFinder.findChildViewById(view, missingId) as Toolbar? ?: return@bind null
            missingId = R.id.tvCount
            val tvCount = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@bind null
            missingId = R.id.viewPager
            val pager = ViewFinder.findChildViewById(view, missingId) as InfiniteViewPager2? ?: return@bind null
            // The root constraint layout fills two slots of the binding.
            PagerBinding(root, appBar, button, imageLeft, imageRight, root, tvCount, pager)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(view)


        binding.button.setOnClickListener(this)
        binding.imageLeft.setOnClickListener(this)
        binding.imageRight.setOnClickListener(this)

        // Photos load only for this exact action; any other action leaves the list empty, which
        // the check below treats as nothing to show.
        intent?.action?.let { action ->
            if (action == "get.lokal.hyderabadmatrimony.MatrimonyFullScreenImageActivity.action.VIEW") {
                if (intent.hasExtra("matrimony_profile_photo_extra")) {
                    profilePics = intent.getParcelableArrayListExtra<MatrimonyProfilePic>("matrimony_profile_photo_extra") ?: ArrayList()
                    startPosition = intent.getIntExtra("position", -1)
                } else {
                    finish()
                }
            }
        }
        if (profilePics.isNullOrEmpty()) {
            finish()
        }
        getPager().registerOnPageChangeCallback(
            ImagePagerPageListener(
                this
            )
        )
        // At most the first six photos are shown; for example, nine photos become six.
        val profileImagesList: List<MatrimonyProfilePic> =
            if(profilePics.size > 6) {
                profilePics.subList(0,6)
            } else{
                profilePics
            }
        // For photos A, B, C the adapter gets C, A, B, C, A, so original photo i sits at pager
        // index i + 1.
        if(profileImagesList.isNotEmpty()) {
            // Pad both ends so the pager can loop around
            val dupeProfileImagesList: MutableList<MatrimonyProfilePic> =
                (profileImagesList + profileImagesList.first()).toMutableList()
            val dupeFirst: MutableList<MatrimonyProfilePic> =
                (listOf(profileImagesList.last()) + dupeProfileImagesList).toMutableList()
            adapter.apply {
                items = dupeFirst
            }.refreshItems()
        }
        (binding.pager as InfiniteViewPager2).setAdapter(adapter)
        // Uses the full list's size; with one photo there is nothing to page to, so swiping and
        // the arrows are turned off.
        if (profilePics.size == 1) {
            getPager().isUserInputEnabled = false
            binding.imageRight.visibility = View.GONE
            binding.imageLeft.visibility = View.GONE
        } else {
            getPager().isUserInputEnabled = true
            binding.imageRight.visibility = View.VISIBLE
            binding.imageLeft.visibility = View.VISIBLE
        }
        // Adds one for the leading padded copy: start position 2 opens pager index 3, photo C in
        // the example above.
        if (startPosition > ZERO_INDEX) {
            getPager().setCurrentItem(startPosition + 1)
        }
    }
}
