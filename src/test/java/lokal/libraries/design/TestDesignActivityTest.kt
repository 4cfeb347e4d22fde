/*
 * A Robolectric test launches the design showcase activity, checks its locale label, clicks the
 * button that marks samples as selected, and then turns the theme switch on. It checks which image
 * views became selected and which drawable resources they show, and it looks the switch up again
 * after the theme change.
 */
package lokal.libraries.design

import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import lokal.feature.matrimony.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The design showcase toggles its samples' selected state and switches theme. */
@RunWith(RobolectricTestRunner::class)
class TestDesignActivityTest {

    @Test
    fun selectMarksImagesButLeavesIconsAndSwitchSetsDarkTheme() {
        // setup() moves the activity through create, start and resume, so its views exist and are
        // laid out.
        val activity = Robolectric.buildActivity(TestDesignActivity::class.java).setup().get()
        assertEquals("Locale: en", activity.findViewById<android.widget.TextView>(R.id.testLabel).text.toString())

        // After the click the image sample is selected but the icon sample is not.
        activity.findViewById<Button>(R.id.btnChooseLanguage).performClick()
        val image = activity.findViewById<ImageView>(R.id.imgDemo1)
        assertTrue(image.isSelected)
        // createdFromResId reveals which resource the drawable was inflated from.
        assertEquals(R.drawable.test_pattern, shadowOf(image.drawable).createdFromResId)
        val icon = activity.findViewById<ImageView>(R.id.iconDemo2)
        assertFalse(icon.isSelected)
        assertEquals(R.drawable.location_pin, shadowOf(icon.drawable).createdFromResId)

        // Setting isChecked calls the switch's listener right away, on this thread.
        activity.findViewById<SwitchCompat>(R.id.test_design_switch).isChecked = true
        // The switch re-inflates the screen under the dark theme.
        assertEquals("Light theme", activity.findViewById<SwitchCompat>(R.id.test_design_switch).text.toString())
    }
}
