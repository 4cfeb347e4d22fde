/*
 * Fills the fragment's feedback panel once a list arrives: sets the panel title from the view
 * model, then attaches a vertical list of the feedback options.
 */
package profile.dialog

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.FeedbackAdapter
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.utils.ViewStubUtils

/**
 * Receives the feedback list, sets the title and creates the adapter.
 */
class DeletionFeedbackListHandler(
    val fragment: ContentFragment
    ) : (List<*>?) -> Unit {

    override fun invoke(list: List<*>?) {
        // A null list leaves the views untouched.
        list?.let {
            ViewStubUtils.setText(
                fragment.binding!!.panel as AppCompatTextView,
                fragment.viewModel.profileDeletionFeedbackTitle
            )
            fragment.binding!!.list.let { rv ->
                rv.layoutManager = LinearLayoutManager(rv.context)
                // Entries that are not FeedbackOption are dropped rather than failing a cast.
                rv.adapter = FeedbackAdapter(it.filterIsInstance<FeedbackOption>(), fragment)
            }
        }
    }
}
