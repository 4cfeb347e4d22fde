package app.certification.dialog

import lokal.feature.dynamic.content.datamodel.CoursesList

/**
 * Observer of the certificate picked in the dialog. The pick is read when the user goes on
 * (ViewClickAction), so nothing is redrawn on it.
 */
object SelectedSubCourseObserver : (CoursesList?) -> Unit {
    override fun invoke(certificate: CoursesList?) = Unit
}
