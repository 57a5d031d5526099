/*
 * Checks that GetAlbums groups the device's pictures into albums by bucket name. Within each album
 * the pictures are expected newest first, with the newest as the cover. Each test installs
 * TestMediaStore before adding pictures to it with a path, bucket and number.
 */
package com.vyroai.gallery

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.media.TestMediaStore
import com.vyroai.gallery.domain.usecases.GetAlbums
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetAlbumsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun albumsAreBucketsWithTheirPicturesNewestFirst() = runBlocking {
        TestMediaStore.install()
        // The last number ranks the pictures in time. Camera gets a.jpg at 100 and b.jpg at 300,
        // so newest first puts b.jpg ahead and makes it the cover.
        TestMediaStore.addPicture(context, "/sdcard/DCIM/Camera/a.jpg", "Camera", 100)
        TestMediaStore.addPicture(context, "/sdcard/Pictures/Screenshots/s.png", "Screenshots", 200)
        TestMediaStore.addPicture(context, "/sdcard/DCIM/Camera/b.jpg", "Camera", 300)

        val albums = GetAlbums(context)()

        assertEquals(listOf("Camera", "Screenshots"), albums.map { it.name })
        assertEquals(listOf("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"), albums[0].media.map { it.path })
        assertEquals("/sdcard/DCIM/Camera/b.jpg", albums[0].cover)
    }

    @Test
    fun noPicturesNoAlbums() = runBlocking {
        TestMediaStore.install()
        // With no pictures added there is no bucket, and the result is an empty list rather than
        // an album without media.
        assertEquals(emptyList<Any>(), GetAlbums(context)())
    }
}
