package app.ui.binding

import android.view.View

// The image editor reads CropBinding's views under the names of its layout's ids; each stands for
// the field the editor's constructor call fills (CropBinding(root, closeIcon, saveBtn, doneBtn,
// ivCropImage, crop, container, rotateLeft, rotateRight, cropBtn)).
val CropBinding.closeIcon get() = icon
val CropBinding.saveBtn get() = primaryButton
val CropBinding.doneBtn get() = secondaryButton
val CropBinding.ivCropImage get() = cropImageView
val CropBinding.crop get() = divider
val CropBinding.container get() = cropView
val CropBinding.rotateLeft get() = titleView
val CropBinding.rotateRight get() = hintView
val CropBinding.cropBtn get() = footer

/** The row holding both rotate buttons, which crop-only mode hides. */
val CropBinding.rotateButton: View get() = titleView.parent as View
