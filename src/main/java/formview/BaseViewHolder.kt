package formview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fields.FormField

/**
 * A dynamic form's field row: its [binding] is inflated under the parent (not attached; the list
 * attaches it), and [bind] shows one field of type [Data], observing it for the owner's lifetime.
 */
abstract class BaseViewHolder<Data : FormField<*>, Binding : ViewBinding>(val binding: Binding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup, inflater: (LayoutInflater, ViewGroup, Boolean) -> Binding) :
        this(inflater(LayoutInflater.from(parent.context), parent, false))

    abstract fun getTitleView(): TextView

    abstract fun bind(field: FormField<*>, otherField: FormField<*>, owner: LifecycleOwner)
}
