package app.certification.dialog

import android.view.View
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.matrimony.R

/**
 * Follows the course picked in the dialog: with none, the course list shows; with one, its title
 * stands in the panel and the certificate search and list show instead.
 */
class SelectedCourseObserver(private val dialog: CertificationCoursesDialog) : (CoursesList?) -> Unit {
    override fun invoke(course: CoursesList?) {
        val binding = dialog.binding ?: return
        binding.panel.text = course?.title ?: dialog.getString(R.string.certification_pick_course)
        binding.courseList.visibility = if (course == null) View.VISIBLE else View.GONE
        val certificates = if (course == null) View.GONE else View.VISIBLE
        binding.target.visibility = certificates
        binding.subCourseList.visibility = certificates
    }
}
