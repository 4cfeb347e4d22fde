/*
 * Holds the rows a course or certificate search shows as a RecyclerView list, diffed by course id.
 * Binding reads the current query to bold the first matching part of each title, and a tap logs
 * analytics and then hands the row to the form view model.
 */
package form

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.events.AnalyticsEventBuilder
import formview.FormAnalyticsTracker
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.feature.matrimony.R

/**
 * Rows of courses (or certificates, [isCourse] false) to pick from. A tap stores the row as the
 * form's choice and publishes it ([LokalDynamicFormViewModel.postCourse] then
 * [LokalDynamicFormViewModel.postCourseSelection]); the part of each title matching
 * [searchQuery] is shown in bold.
 */
class CourseSelectionAdapter(
    private val isCourse: Boolean,
    private val formViewModel: LokalDynamicFormViewModel,
    private val qualificationId: Int?,
    private val analytics: FormAnalyticsTracker?,
) : ListAdapter<CoursesList, CourseSelectionAdapter.CourseViewHolder>(CourseDiff) {

    /**
     * This is read only in onBindViewHolder, so a new query shows on rows bound after the change.
     */
    var searchQuery: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false))

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = getItem(position)
        val title = course.title.orEmpty()
        val text = SpannableString(title)
        // A blank query gives -1, so nothing is bolded. For example, the title "Data Science" with
        // the query "sci" gives start 5, so characters 5 to 8 ("Sci") are bold.
        val start = if (searchQuery.isBlank()) -1 else title.indexOf(searchQuery, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + searchQuery.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.title.text = text
        // The position is read when the row is tapped, not when it is bound, so rows that moved
        // since binding report where they are now.
        holder.itemView.setOnClickListener { onCourseClicked(course, holder.bindingAdapterPosition) }
    }

    private fun onCourseClicked(course: CoursesList, position: Int) {
        analytics?.trackTap("tap_course", AnalyticsEventBuilder().apply {
            put("course_id", course.id.toString())
            // The logged position is one-based, so the first row logs "1".
            put("position", (position + 1).toString())
            qualificationId?.let { put("job_preference_qualification", it.toString()) }
        })
        // The choice is stored before the selection is published, so observers of the selection
        // find the new course already in place.
        formViewModel.postCourse(course, isCourse)
        formViewModel.postCourseSelection(isCourse)
    }

    class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.course_title)
    }

    private object CourseDiff : DiffUtil.ItemCallback<CoursesList>() {
        /**
         * Rows count as the same item when their ids match, even if other fields have changed.
         */
        override fun areItemsTheSame(oldItem: CoursesList, newItem: CoursesList) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CoursesList, newItem: CoursesList) = oldItem == newItem
    }
}
