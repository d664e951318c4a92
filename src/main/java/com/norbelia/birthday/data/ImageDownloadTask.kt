/*
 * A Runnable that can run off the UI thread, which is why the list refresh is posted back with
 * runOnUiThread. An event without an image URI ends at once; otherwise the photo is loaded and
 * kept on disk. Only a MainActivity context gets its list refreshed.
 */
package com.norbelia.birthday.data

import android.content.Context
import android.net.Uri
import com.norbelia.birthday.MainActivity
import com.norbelia.birthday.NotifyAdapterRunnable
import com.norbelia.birthday.list.BirthdayEvent

/**
 * Loads a saved birthday's photo into ImageCache, kept on disk, at 150 dp like replaceEvent, then
 * refreshes the list when saved from MainActivity.
 */
class ImageDownloadTask(private val event: BirthdayEvent, private val context: Context) : Runnable {
    override fun run() {
        val uri = event.imageUri ?: return
        ImageCache.load(event.id, Uri.parse(uri), context,
            MainActivity.convertDpToPx(context, 150F), true)
        if (context is MainActivity) context.runOnUiThread(NotifyAdapterRunnable(context))
    }
}
