package app.certification.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import form.CourseSelectionAdapter
import lokal.feature.dynamic.content.datamodel.CoursesList
import resource.Resource
import resource.ResourceStatus

/**
 * Shows the courses of the dialog's chip in its course list (built on the first list), the
 * progress while they load, and the error row when they fail.
 */
class CoursesObserver(private val dialog: CertificationCoursesDialog) : (Resource<List<CoursesList>>?) -> Unit {
    override fun invoke(resource: Resource<List<CoursesList>>?) {
        val binding = dialog.binding ?: return
        val list = resource?.data
        binding.progressBar.visibility = if (resource?.status == ResourceStatus.LOADING) View.VISIBLE else View.GONE
        val failed = resource?.status == ResourceStatus.ERROR || resource?.status == ResourceStatus.FAILURE ||
            resource?.status == ResourceStatus.NO_INTERNET
        binding.label.root.visibility = if (list == null && failed) View.VISIBLE else View.GONE
        list ?: return
        val adapter = dialog.courseHelper ?: CourseSelectionAdapter(
            true, dialog.formViewModel, dialog.selectedChipId, dialog.formHelper
        ).also {
            dialog.courseHelper = it
            binding.courseList.layoutManager = LinearLayoutManager(binding.root.context)
            binding.courseList.adapter = it
        }
        adapter.submitList(list)
    }
}
