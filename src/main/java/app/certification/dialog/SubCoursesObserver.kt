package app.certification.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import form.CourseSelectionAdapter
import lokal.feature.dynamic.content.datamodel.CoursesList
import resource.Resource

/**
 * Shows the certificates (the second level under a course) in the dialog's certificate list,
 * built on the first list.
 */
class SubCoursesObserver(private val dialog: CertificationCoursesDialog) : (Resource<List<CoursesList>>?) -> Unit {
    override fun invoke(resource: Resource<List<CoursesList>>?) {
        val binding = dialog.binding ?: return
        val list = resource?.data ?: return
        val adapter = dialog.courseViewHelper ?: CourseSelectionAdapter(
            false, dialog.formViewModel, dialog.selectedChipId, dialog.formHelper
        ).also {
            dialog.courseViewHelper = it
            binding.subCourseList.layoutManager = LinearLayoutManager(binding.root.context)
            binding.subCourseList.adapter = it
        }
        adapter.submitList(list)
    }
}
