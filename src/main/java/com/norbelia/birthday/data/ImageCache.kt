/*
 * Keeps photos in a concurrent map keyed by event id, so a loader thread and the UI thread can use
 * it together. load fills the map once per id and prefers the saved PNG over the URI. getBitmap
 * only reads the map. remove and clear drop both the copy in memory and the file.
 */
package com.norbelia.birthday.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Birthday photos by event id, scaled down, in memory and (when asked) as PNG files in
 * filesDir/images, which outlive the photo's original URI.
 */
object ImageCache {
    private val bitmaps = ConcurrentHashMap<Int, Bitmap>()

    private fun file(id: Int, context: Context) = File(File(context.filesDir, "images"), "$id.png")

    /**
     * Reads the event's photo (the saved file if there is one, else the URI) and scales it to fit
     * sizePx x sizePx; persist keeps it as a file. Does nothing if it is already in memory or
     * cannot be read.
     */
    fun load(id: Int, uri: Uri, context: Context, sizePx: Int, persist: Boolean) {
        // An id already in memory is not loaded again, so a changed photo shows only after remove.
        if (bitmaps.containsKey(id)) return
        val saved = file(id, context)
        val source = if (saved.exists()) BitmapFactory.decodeFile(saved.path)
        else try {
            // A null stream or data that cannot be decoded gives a null source; use closes the
            // stream even when decoding throws.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
        if (source == null) return
        // Example: a 3000 x 2000 photo with sizePx 300 gives a scale of 0.1 and a 300 x 200
        // bitmap; smaller photos get a scale above 1 and are enlarged.
        val scale = sizePx.toFloat() / maxOf(source.width, source.height)
        // maxOf(1, ...) keeps each side at least one pixel, since createScaledBitmap rejects a
        // size of zero; 3000 x 5 at 0.1 gives 300 x 1.
        val bitmap = Bitmap.createScaledBitmap(source, maxOf(1, (source.width * scale).toInt()),
            maxOf(1, (source.height * scale).toInt()), true)
        bitmaps[id] = bitmap
        // A file is written only when none exists yet, so a photo that was read from its file is
        // not written again.
        if (persist && !saved.exists()) {
            // mkdirs creates filesDir/images on the first save.
            saved.parentFile!!.mkdirs()
            // PNG is lossless, so the quality value of 100 has no effect.
            FileOutputStream(saved).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** The loaded photo of the event, null if none is loaded. */
    fun getBitmap(id: Int): Bitmap? = bitmaps[id]

    fun remove(id: Int, context: Context) {
        bitmaps.remove(id)
        file(id, context).delete()
    }

    fun clear(context: Context) {
        bitmaps.clear()
        // listFiles gives null when the folder was never made, in which case clear deletes no
        // files.
        File(context.filesDir, "images").listFiles()?.forEach { it.delete() }
    }
}
