package lokal.feature.dynamic.content.form.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsTracker
import fields.EditableFormField
import fields.FormField
import fields.GroupFormField
import fields.SelectionField
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import resource.Resource
import resource.ResourceStatus

/**
 * A server-driven form: one row per field (a typed text or date, a list of options, a section
 * title followed by its sub-fields), an optional footer view under the last row, and a loader.
 * The host hands it the fields with [setResponseData], reads the answers with [getFormData] and
 * checks them with [checkValidations]; every answer the user gives is reported to the callback
 * set with [injectActivityDependency]. Errors show under invalid rows once [submit] turns them on.
 */
class LokalDynamicFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val recyclerView = RecyclerView(context)
    private val loader = ProgressBar(context)
    val formItemListAdapter = FormItemListAdapter()

    private var formName: String? = null
    private var analyticsTracker: AnalyticsTracker? = null
    private var fragmentManager: FragmentManager? = null
    private var loaderTrigger: MutableLiveData<Boolean>? = null
    private var onFormChanged: ((Map<String, Any?>, FormField<out DynamicFormField>?, Boolean) -> Unit)? = null

    /** Whether invalid rows show their error; off while the user fills the form. */
    private var errorsVisible = false

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = formItemListAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loader.visibility = View.GONE
        addView(loader, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Joins the form to its screen: [name] is the form's name (its draft is kept under it), the
     * tracker and fragment manager are the screen's, [progressTrigger] is the screen's loader
     * switch, and [onChanged] gets all answers, the field just answered and whether the form is
     * now valid after each change.
     */
    fun injectActivityDependency(
        name: String,
        tracker: AnalyticsTracker,
        manager: FragmentManager,
        progressTrigger: MutableLiveData<Boolean>,
        onChanged: (Map<String, Any?>, FormField<out DynamicFormField>?, Boolean) -> Unit,
    ) {
        formName = name
        analyticsTracker = tracker
        fragmentManager = manager
        loaderTrigger = progressTrigger
        onFormChanged = onChanged
    }

    /** Shows the fields of a successful load; a load in progress shows the loader. */
    fun setResponseData(response: Resource<List<FormField<out DynamicFormField>>>) {
        showHideLoader(response.status == ResourceStatus.LOADING)
        response.data?.let { formItemListAdapter.setFields(it) }
    }

    fun setItemDecorators(vararg decorations: RecyclerView.ItemDecoration) {
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        decorations.forEach { recyclerView.addItemDecoration(it) }
    }

    /** Turns the rows' error texts on (a submit attempt) or off. */
    fun submit(showErrors: Boolean) {
        errorsVisible = showErrors
        formItemListAdapter.notifyDataSetChanged()
    }

    /** True when every shown field (and every sub-field of a section) has a valid answer. */
    fun checkValidations(): Boolean = formItemListAdapter.rows.all { !it.isVisible.value!! || it.isValid() }

    /** Scrolls to the first field whose answer is missing or invalid. */
    fun setIncompleteDetailsFlag() {
        val index = formItemListAdapter.rows.indexOfFirst { it.isVisible.value!! && !it.isValid() }
        if (index >= 0) recyclerView.scrollToPosition(index)
    }

    /** Every answer under the name it is sent with; a section gives its sub-fields' answers. */
    fun getFormData(): Map<String, Any?> {
        val values = HashMap<String, Any>()
        formItemListAdapter.fields.forEach { it.putValue(values) }
        return values
    }

    fun showHideLoader(show: Boolean) {
        loader.visibility = if (show) View.VISIBLE else View.GONE
        loaderTrigger?.value = show
    }

    private fun onAnswered(field: FormField<out DynamicFormField>) {
        onFormChanged?.invoke(getFormData(), field, checkValidations())
    }

    /**
     * The form's rows (sections flattened into their title and sub-fields) and, after them, the
     * footer view the host adds.
     */
    inner class FormItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var fields: List<FormField<out DynamicFormField>> = emptyList()
            private set
        var rows: List<FormField<out DynamicFormField>> = emptyList()
            private set
        private var footerView: View? = null

        fun setFields(list: List<FormField<out DynamicFormField>>) {
            fields = list
            rows = list.flatMap { if (it is GroupFormField) listOf(it) + it.childFields() else listOf(it) }
            notifyDataSetChanged()
        }

        /** Whether a footer is already shown, so a host adds only one. */
        fun isExistingActionView(view: View): Boolean = footerView != null

        fun setActionFooterView(view: View) {
            val replacing = footerView != null
            footerView = view
            // Only the footer row changes, so a field being typed in keeps its focus.
            if (replacing) notifyItemChanged(rows.size) else notifyItemInserted(rows.size)
        }

        override fun getItemCount(): Int = rows.size + if (footerView != null) 1 else 0

        override fun getItemViewType(position: Int): Int = if (position < rows.size) ROW else FOOTER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == FOOTER) {
                FrameLayout(parent.context)
            } else {
                LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            }
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val container = holder.itemView as ViewGroup
            container.removeAllViews()
            if (position >= rows.size) {
                footerView?.let { footer ->
                    (footer.parent as? ViewGroup)?.removeView(footer)
                    container.addView(footer)
                }
                return
            }
            val field = rows[position]
            container.visibility = if (field.isVisible.value!!) View.VISIBLE else View.GONE
            container.addView(TextView(context).apply { text = field.fieldData().title })
            when (field) {
                is SelectionField -> addOptions(container, field)
                is EditableFormField -> addInput(container, field)
            }
            if (errorsVisible && !field.isValid()) {
                container.addView(TextView(context).apply { text = errorText(field) })
            }
        }

        private fun addInput(container: ViewGroup, field: EditableFormField<out DynamicFormField>) {
            val input = EditText(context)
            val data = field.fieldData()
            input.hint = (data as? InputFormField)?.hint ?: (data as? DateFormField)?.hint
            input.setText(field.value as? String)
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    field.value = s?.toString()?.takeIf { it.isNotEmpty() }
                    onAnswered(field)
                }
            })
            container.addView(input)
        }

        private fun addOptions(container: ViewGroup, field: SelectionField) {
            val options = field.fieldData().values.orEmpty()
            val picked = (field.value as? List<*>).orEmpty().map { (it as SelectionOption).id }.toMutableSet()
            if (field.fieldData().validation?.maxSelectionCount == 1) {
                val group = RadioGroup(context)
                options.forEach { option ->
                    val button = RadioButton(context)
                    button.text = option.title
                    button.id = View.generateViewId()
                    group.addView(button)
                    button.isChecked = option.id in picked
                    button.setOnCheckedChangeListener { _, checked ->
                        if (checked) {
                            field.select(listOf(option))
                            onAnswered(field)
                        }
                    }
                }
                container.addView(group)
            } else {
                options.forEach { option ->
                    val box = CheckBox(context)
                    box.text = option.title
                    box.isChecked = option.id in picked
                    box.setOnCheckedChangeListener { _, checked ->
                        if (checked) picked.add(option.id) else picked.remove(option.id)
                        field.select(options.filter { it.id in picked })
                        onAnswered(field)
                    }
                    container.addView(box)
                }
            }
        }

        private fun errorText(field: FormField<out DynamicFormField>): String? = when (field) {
            is SelectionField -> field.fieldData().validation?.errorMessage
            else -> (field.fieldData() as? InputFormField)?.validation?.firstNotNullOfOrNull { it.errorMessage }
        }
    }

    private companion object {
        const val ROW = 0
        const val FOOTER = 1
    }
}
