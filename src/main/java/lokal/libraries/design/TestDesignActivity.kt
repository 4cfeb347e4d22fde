/*
 * Shows a design preview screen whose language, selection state and theme can be changed at
 * runtime. The chosen language is kept in the companion's currentLanguage and applied in
 * attachBaseContext with font scale fixed at 1, so the language dialog only stores a code and
 * recreates the activity. The button listener flips its own selected state, copies it onto the
 * cached demoViews and swaps their images. The switch listener sets a light or dark theme,
 * recolors and realigns the flex container, then inflates the layout again.
 */
package lokal.libraries.design

import support.ViewBindings
import app.locale.LocaleContextWrapper
import lokal.feature.matrimony.R

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayout

import java.util.Locale

class TestDesignActivity : AppCompatActivity() {

    companion object {
        /**
         * Lives in the companion so it survives recreate and is read by the next instance's
         * attachBaseContext; it is held only in memory, so a new process starts again at "en".
         */
        var currentLanguage: String = "en"
    }

    /**
     * Language codes passed to Locale; the dialog lists them in this order and maps the chosen
     * index straight back into this array.
     */
    private val languages by lazy {
        arrayOf("en", "bn", "gu", "kn", "ml", "mr", "pa", "ta", "te")
    }

    /**
     * Looked up on first use, which comes after onCreate has set the content view, and then cached
     * for the rest of the activity's life.
     */
    private val demoViews by lazy {
        arrayListOf<View>(
            findViewById<View>(R.id.tv_title_L),
            findViewById<View>(R.id.tv_title_M),
            findViewById<View>(R.id.tv_title_S),
            findViewById<View>(R.id.tv_title_XS),

            findViewById<View>(R.id.tv_content_L),
            findViewById<View>(R.id.tv_content_M),
            findViewById<View>(R.id.tv_content_S),
            findViewById<View>(R.id.tv_content_XS),

            findViewById<View>(R.id.chipVideo),
            findViewById<View>(R.id.chipSeparation),
            findViewById<View>(R.id.chipConfirmation),
            findViewById<View>(R.id.chipDual),

            findViewById<View>(R.id.imgDemo1),
            findViewById<View>(R.id.imgDemo2),
            findViewById<View>(R.id.imgDemo3),

            findViewById<View>(R.id.btnDemo1),
            findViewById<View>(R.id.btnDemo2),
            findViewById<View>(R.id.btnDemo3),

            findViewById<View>(R.id.iconDemo1),
            findViewById<View>(R.id.iconDemo2),
            findViewById<View>(R.id.iconDemo3)
        )
    }

    /**
     * Runs before onCreate, so the locale applied here governs every resource lookup of this
     * instance.
     */
    override fun attachBaseContext(newBase: Context) {
        // The base context's configuration object is changed in place, then used to build a new
        // context.
        val configuration = newBase.resources.configuration
        val locale = Locale(currentLanguage)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // A font scale of 1 keeps preview text sizes fixed whatever the system font size setting
        // is.
        configuration.fontScale = 1f
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            ViewBindings.applyOverride(configuration)
        }
        val wrappedContext = newBase.createConfigurationContext(configuration)

        super.attachBaseContext(LocaleContextWrapper(ContextWrapper(wrappedContext)))
        // A fresh Configuration holding just the locale, direction and font scale is layered over
        // the wrapped context by applyOverrideConfiguration, which must run before any resources
        // are read and so belongs in this method.
        val resultConfig = Configuration()

        val newLocale = Locale(currentLanguage)
        Locale.setDefault(newLocale)
        resultConfig.setLocale(newLocale)
        resultConfig.setLayoutDirection(newLocale)
        resultConfig.fontScale=1f
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            ViewBindings.applyOverride(resultConfig)
        }

        applyOverrideConfiguration(resultConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_design)

        findViewById<SwitchCompat>(R.id.test_design_switch).run {
            this.setOnCheckedChangeListener(DesignSwitchListener(this@TestDesignActivity))
        }

        findViewById<Button>(R.id.btnChooseLanguage).run {
            this.setOnClickListener(MixedClickListener(this@TestDesignActivity))
        }

        findViewById<TextView>(R.id.testLabel).run {
            // Shows the language this instance was created with, since currentLanguage only
            // changes just before a recreate.
            this.text = "Locale: $currentLanguage"
            this.setOnClickListener(SecondaryClickListener(this@TestDesignActivity))
        }
    }


    /**
     * Toggles the clicked view's selected state and mirrors it onto the demo views, setting
     * ImageView images by id on the way.
     */
    class MixedClickListener(
        private val testDesignActivity: TestDesignActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            view?.run {
                this.isSelected = !this.isSelected
                testDesignActivity.demoViews.forEach {
                    when (it) {
                        is ImageView -> {
                            // For example iconDemo1 gets location_icon and returns early, so its
                            // selected state is left unchanged; iconDemo2 and iconDemo3 do the
                            // same with location_pin.
                            if(it.id == R.id.iconDemo1) {
                                it.setImageResource(R.drawable.location_icon)
                                return@forEach
                            }
                            if(it.id == R.id.iconDemo2 || it.id ==  R.id.iconDemo3) {
                                it.setImageResource(R.drawable.location_pin)
                                return@forEach
                            }
                            // Any other ImageView, such as imgDemo1, gets the test pattern and
                            // still goes on to receive the selected state.
                            it.setImageResource(R.drawable.test_pattern)
                        }

                        else -> {

                        }
                    }
                    // Reached by every view except the three icon ids, so all of them share the
                    // clicked view's new state.
                    it.isSelected = this.isSelected
                }
            }
        }
    }

    class SecondaryClickListener(
        private val testDesignActivity: TestDesignActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            view?.run {
                AlertDialog.Builder(testDesignActivity).run {
                    // The index always comes from this same array, so the lookup stays in range;
                    // recreate then rebuilds the activity and attachBaseContext applies the new
                    // language.
                    setItems(testDesignActivity.languages) { _,index ->
                        currentLanguage = testDesignActivity.languages.get(index)
                        testDesignActivity.recreate()
                    }
                    setTitle("choose Language")
                    setIcon(R.drawable.common_full_open_on_phone)
                    show()
                }
            }
        }
    }

    class DesignSwitchListener(private val testDesignActivity: TestDesignActivity) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if(isChecked) {
                buttonView?.let {
                    it.setText(R.string.more_dark_theme)
                    // The color lookups below resolve against this updated theme.
                    testDesignActivity.setTheme(R.style.LokalTheme_Dk)
                    testDesignActivity.findViewById<FlexboxLayout>(R.id.flex_view).run {
                        this.findViewById<View>(R.id.linearLayout).run {
                            this.setBackgroundColor(
                                testDesignActivity.resources.getColor(
                                    R.color.Neutrals_600,
                                    testDesignActivity.theme
                                )
                            )
                        }
                        this.setBackgroundColor(
                            testDesignActivity.resources.getColor(
                                R.color.Neutrals_500,
                                testDesignActivity.theme
                            )
                        )
                        // Dark mode centers the flex content, while the light branch below
                        // stretches it.
                        setAlignContent(AlignContent.CENTER)
                        setAlignItems(AlignItems.CENTER)
                    }
                }
            } else {
                buttonView?.let {
                    it.setText(R.string.more_light_theme)
                    testDesignActivity.setTheme(R.style.LokalTheme_Lt)
                    testDesignActivity.findViewById<FlexboxLayout>(R.id.flex_view).run {
                        this.findViewById<View>(R.id.linearLayout).run {
                            this.setBackgroundColor(
                                testDesignActivity.resources.getColor(
                                    R.color.Neutrals_50,
                                    testDesignActivity.theme
                                )
                            )
                        }
                        this.setBackgroundColor(
                            testDesignActivity.resources.getColor(
                                R.color.Neutrals_400,
                                testDesignActivity.theme
                            )
                        )
                        setAlignContent(AlignContent.STRETCH)
                        setAlignItems(AlignItems.STRETCH)
                    }
                }
            }
            // Inflates the layout again so the new view hierarchy is built under the theme set
            // above.
            testDesignActivity.setContentView(R.layout.activity_test_design)
        }
    }
}
