package app.matrimony.support

import android.preference.PreferenceManager
import app.analytics3.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.AppContextHolder
import dagger.hilt.android.EntryPointAccessors
import androidx.fragment.app.FragmentActivity as d_2
import java.io.File

object AppDataCleaner {

    val preservedPreferenceKeys = listOf(
        "name",
        "self_profile_caste",
        "self_profile_id",
        "self_profile_gender",
        "self_profile_qualification",
        "self_profile_job_type",
        "self_profile_salary",
        "matrimony_verification_notif_count",
        "is_matrimony_profile_fields_stored_locally"
    )

    /**
     * Returns false for null, for a path that is neither file nor directory, and at the first
     * child that fails to delete. Children go first because a non-empty directory cannot be
     * deleted.
     */
    fun deleteRecursively(file: File?): Boolean {
        if (file == null) return false
        if (file.isDirectory) {
            file.list()?.forEach { name ->
                if (!deleteRecursively(File(file, name))) return false
            }
            return file.delete()
        }
        if (file.isFile) return file.delete()
        return false
    }

    fun clearAppData(activity: d_2) {
        try {
            deleteRecursively(activity.cacheDir)
            deleteRecursively(activity.filesDir)
            val applicationContext = activity.applicationContext
            val preferences = if (applicationContext == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            } else {
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            }
            // commit() writes synchronously and clears every key in the default preferences.
            preferences
                ?.edit()
                ?.clear()
                ?.commit()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Outside the try, so user properties are refreshed even when clearing threw.
        AppContextHolder.application?.let {
            val analyticsProvider = EntryPointAccessors.fromApplication(it, Analytics.TrackerProvider::class.java)
            analyticsProvider?.tracker?.refreshUserProperties()
        }
    }
}
