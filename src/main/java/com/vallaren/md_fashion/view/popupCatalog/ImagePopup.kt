/*
 * Holds at most one dialog in dialog: viewPopup first closes the one still open through
 * dismissPopup, then starts loading the URL into a fresh ImageView and shows a new dialog around
 * it, and dismissPopup closes it and clears the field.
 */
package com.vallaren.md_fashion.view.popupCatalog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso

/**
 * A borderless dialog that shows one image enlarged while a product picture is held down.
 */
class ImagePopup(private val context: Context) {
    private var dialog: Dialog? = null

    fun viewPopup(imageUrl: String) {
        // Without this, a second hold would leave the earlier dialog on screen with nothing left
        // to close it.
        dismissPopup()
        val image = ImageView(context).apply { adjustViewBounds = true }
        // An empty URL is not handed to Picasso, and the dialog then shows no picture.
        if (imageUrl.isNotEmpty()) Picasso.get().load(imageUrl).into(image)
        dialog = Dialog(context).apply {
            setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun dismissPopup() {
        dialog?.dismiss()
        dialog = null
    }
}
