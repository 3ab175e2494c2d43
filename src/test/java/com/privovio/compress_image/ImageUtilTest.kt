/*
 * Writes a JPEG photo with a known layout and an EXIF orientation to disk, then runs
 * resizeAndCompressAndRotateImage on it. The output's byte size, pixel size and direction of turn
 * are then checked. Native graphics mode is used so the bitmaps are really encoded and decoded.
 */
package com.privovio.compress_image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun shrinksUnderLimitsAndTurnsByExif() {
        // 2400x1200 grey noise with a red top-left corner, taken with the camera turned 90 degrees.
        val random = Random(1)
        // Index i maps to x = i % 2400 and y = i / 2400, so the red block covers x and y below
        // 400. The fixed-seed noise around it compresses poorly, which makes the byte limit hard
        // to meet.
        val pixels = IntArray(2400 * 1200) { i ->
            if (i % 2400 < 400 && i / 2400 < 400) Color.RED else random.nextInt(256).let { Color.rgb(it, it, it) }
        }
        val source = File(folder.root, "photo.jpg")
        source.outputStream().use { Bitmap.createBitmap(pixels, 2400, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // Only the EXIF tag is changed; the stored pixels stay landscape.
        ExifInterface(source.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        val result = resizeAndCompressAndRotateImage(CompressSetting(source, File(folder.root, "compressed"), maxImageSize = 42_000))

        assertTrue("${result.length()} bytes", result.length() < 42_000)
        val image = BitmapFactory.decodeFile(result.path)
        // Turned upright, the 2400x1200 image becomes 1200x2400, and the expected 300x600 is that
        // divided by four.
        assertEquals(300, image.width)
        assertEquals(600, image.height)
        // Turned clockwise: the red corner is now top right.
        assertTrue(Color.red(image.getPixel(250, 50)) - Color.green(image.getPixel(250, 50)) > 150)
        assertTrue(Color.red(image.getPixel(50, 50)) - Color.green(image.getPixel(50, 50)) < 50)
    }
}
