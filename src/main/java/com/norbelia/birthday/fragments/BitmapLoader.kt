/*
 * Runnable that decodes the image at photoUri through the fragment's content resolver on the
 * calling thread, then posts ShowBitmapTask with that bitmap to the UI thread.
 */
package com.norbelia.birthday.fragments

import android.net.Uri
import android.provider.MediaStore
import com.norbelia.birthday.MainActivity

class BitmapLoader(private val fragment: PhotoFragment,
                   private val photoUri: Uri) : Runnable {

    override fun run() {
        val bitmap = MediaStore.Images.Media.getBitmap(fragment.context!!
                .contentResolver, photoUri)
        (fragment.context as MainActivity).runOnUiThread(ShowBitmapTask(fragment, bitmap))
    }
}
