package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcelable
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * One field of a server-driven form. Its `field_type` picks the concrete model
 * (api.client.DynamicFormFieldDeserializer); [key] is unique in the form, [name] is what the
 * answer is sent under.
 */
abstract class DynamicFormField : Parcelable {
    abstract val key: String?
    abstract val name: String?
    abstract val type: DynamicFieldType?
    abstract val title: String?
    abstract val isEssential: Boolean
}
