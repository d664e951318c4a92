/*
 * Sets a decoded bitmap on PhotoFragment's iv_photo; run() must be on the UI thread.
 */
package com.norbelia.birthday.fragments

import android.graphics.Bitmap
import android.widget.ImageView
import com.norbelia.birthday.R

/**
 * Runs on the UI thread after BitmapLoader: shows the picked photo in the form.
 */
class ShowBitmapTask(private val fragment: PhotoFragment,
                     private val bitmap: Bitmap) : Runnable {

    override fun run() {
        // requireView() throws IllegalStateException if the form's view was destroyed before this
        // ran.
        fragment.requireView().findViewById<ImageView>(R.id.iv_photo).setImageBitmap(bitmap)
    }
}
