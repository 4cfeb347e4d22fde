package base;

import androidx.viewbinding.ViewBinding;

/**
 * What the app's hand-written bindings implement: a view binding with its root view.
 */
public interface ViewBindingBase extends ViewBinding {
}
