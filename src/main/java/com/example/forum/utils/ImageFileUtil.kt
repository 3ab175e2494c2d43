/*
 * Saves and loads bitmaps in named folders, either under the external storage root or under the
 * app's external files directory. It also produces compressed or width-limited copies of images in
 * the app cache. The folder helpers create directories on demand and return null when creation
 * fails, which the public methods turn into false or null. Saving deletes any existing file of
 * that name, picks JPEG or PNG from the extension and writes at DEFAULT_QUALITY. The Uri path
 * copies the content into a cache folder, compresses it there and deletes the copy.
 */
package com.example.forum.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.example.forum.utils.extfun.BitmapScaler
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class ImageFileUtil {

    companion object {

        /**
         * Subfolder of context.cacheDir that receives both the copied originals and the compressed
         * results.
         */
        private const val COMMUNITY_IMAGE_CACHE_FOLDER = "forum/image"
        var MEMBER_IMAGE_FOLDER = ".SampleHeadImage"
        var STICKER_IMAGE_FOLDER = ".SampleStickerImage"
        /**
         * Mutable and shared by every instance; each bitmap write in this class passes it as the
         * compression quality, so changing it affects all later saves.
         */
        var DEFAULT_QUALITY = 100

    }

    /**
     * Writes under the external storage root; returns false when the folder cannot be created or
     * the write fails.
     */
    fun saveImage(oriBitmap: Bitmap, folder: String, fileName: String): Boolean {
        val myDir = getFolder(folder)
        return if (myDir != null)
            saveImageInner(oriBitmap, myDir, fileName)
        else
            false
    }

    fun saveContextImage(
            context: Context,
            oriBitmap: Bitmap,
            folder: String,
            fileName: String
    ): Boolean {
        val myDir = getContextFolder(context, folder)
        return if (myDir != null)
            saveImageInner(oriBitmap, myDir, fileName)
        else
            false
    }

    /**
     * Resolving the folder creates it if missing, so even this check can leave an empty directory
     * behind.
     */
    fun checkContextImageExist(context: Context, folder: String, fileName: String): Boolean {
        val myDir = getContextFolder(context, folder)
        return if (myDir != null) {
            val imageFile = File(myDir, fileName)
            imageFile.exists()
        } else
            false
    }

    /**
     * Null when the folder cannot be created, the file is absent, or decoding throws.
     */
    fun getContextImage(context: Context, folder: String, fileName: String): Bitmap? {
        val myDir = getContextFolder(context, folder)
        return if (myDir != null) {
            return getImageInner(myDir, fileName)
        } else
            null
    }

    /**
     * The fileName extension must be .jpg, .jpeg or .png in any case; for example "a.PNG" yields
     * ".PNG", which is lowercased to ".png" and saved as PNG. Any other extension returns false,
     * but only after an existing file of that name has been deleted.
     */
    private fun saveImageInner(oriBitmap: Bitmap, myDir: File, fileName: String): Boolean {
        val mFile = File(myDir, fileName)

        Log.i("saveImage", "" + mFile)
        // If a file exists then delete it.
        if (mFile.exists()) {
            // A file that cannot be deleted aborts the save rather than being written over.
            if (!mFile.delete()) {
                return false
            }
        }

        try {
            val compressFormat = getCompressFormat(getImageExtend(fileName))
            if (compressFormat == null) {
                return false
            }
            // Save the bitmap.
            FileOutputStream(mFile).use { fos ->
                oriBitmap.compress(compressFormat, DEFAULT_QUALITY, fos)

                // Flush; use closes the stream.
                fos.flush()
            }

        } catch (e: Exception) {
            // Any exception, including one raised while reading the extension, becomes false.
            Log.w("SaveImage", e.message.orEmpty())
            return false
        }

        return true
    }

    private fun getImageInner(myDir: File, fileName: String): Bitmap? {
        val mFile = File(myDir, fileName)
        return if (!mFile.exists()) {
            null
        } else {
            try {
                val options = BitmapFactory.Options()
                // Requests a 32-bit decode; decodeFile returns null for content it cannot decode,
                // and that null passes straight through.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                return BitmapFactory.decodeFile(mFile.path, options)
            } catch (e: Exception) {
                null
            }

        }
    }

    /**
     * Returns null when the resolver yields no stream; otherwise returns the compressed file and
     * removes the copied original.
     */
    fun getCompressImageFile(context: Context, uri: Uri): File? {
        val cacheFolder = createCacheFolder(context)
        val contentResolver = context.contentResolver
        //copy uri to cache folder
        val originFile: File? = copyUirToFile(contentResolver, uri, cacheFolder)

        // compress file
        if (originFile != null) {
            val compressFile: File = compressImage(originFile, cacheFolder)
            //刪除原始檔
            originFile.delete()
            return compressFile
        }

        return null
    }

    fun getResizeImageFile(context: Context, imageName: String, maxWidth: Int, oriFilePath: String): File? {
        val myDir = context.cacheDir ?: return null

        // The output name always ends in .jpg: "photo.png" becomes "photo.jpg", and "photo",
        // having no dot, becomes "photo.jpg".
        val lastPointIndex = imageName.lastIndexOf(".")

        //資料特殊,可能沒附帶副檔名
        val finalFileName = if (lastPointIndex != -1) {
            val extend = getImageExtend(imageName)
            imageName.replace(extend, ".jpg")
        } else
            "$imageName.jpg"

        val mFile = File(myDir, finalFileName)

        // If a file exists then delete it.
        if (mFile.exists()) {
            if (!mFile.delete()) {
                return null
            }
        }

        try {
            // Save the bitmap.
            val bitmap = BitmapScaler(File(oriFilePath), maxWidth).scaled ?: return null
            FileOutputStream(mFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, fos)
                // Flush; use closes the stream.
                fos.flush()
            }

        } catch (e: Exception) {
            Logger.w(e.message.toString())

            return null
        }

        return mFile
    }

    /**
     * A null or missing file counts as success; otherwise the result of File.delete is returned.
     */
    fun deleteFile(file: File?): Boolean {
        return if (file == null || !file.exists())
            true
        else {
            file.delete()
        }
    }

    private fun getCompressFormat(extend: String): Bitmap.CompressFormat? {
        return when (extend.lowercase(Locale.ROOT)) {
            ".jpg", ".jpeg" -> Bitmap.CompressFormat.JPEG
            ".png" -> Bitmap.CompressFormat.PNG
            else -> null
        }
    }

    private fun getFolder(folderName: String): File? {
        // mkdirs builds any missing parent directories; null is returned only when the folder was
        // absent and could not be created.
        val myDir = File(Environment.getExternalStorageDirectory().toString(), folderName)
        return if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                return null
            }
            myDir
        } else {
            myDir
        }
    }

    private fun getContextFolder(context: Context, folderName: String): File? {
        val myDir = File(context.getExternalFilesDir(null)!!.toString(), folderName)
        return if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                return null
            }
            myDir
        } else {
            myDir
        }
    }

    /**
     * Returns everything from the last dot, dot included: "dir/b.jpeg" gives ".jpeg".
     */
    fun getImageExtend(url: String): String {
        return url.substring(url.lastIndexOf('.'))
    }

    /**
     * Create cache folder for copy file from uri and compress
     */
    private fun createCacheFolder(context: Context): File {
        val folder = File(context.cacheDir, COMMUNITY_IMAGE_CACHE_FOLDER)

        if (!folder.exists())
            folder.mkdirs()

        return folder
    }

    /**
     * Copy image file from uri to local folder
     */
    private fun copyUirToFile(contentResolver: ContentResolver, uri: Uri, cacheFolder: File): File? {
        // When openInputStream returns null, the method returns null; use closes the input stream
        // after copying.
        contentResolver.openInputStream(uri)?.use { inputStream ->
            //file name is "origin_" with current time
            val file = File(cacheFolder, "origin_${System.currentTimeMillis()}")
            file.createNewFile()

            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
            }

            return file
        }

        return null
    }

    /**
     * Resize & compress image file
     * return new compress file in cache folder
     */
    private fun compressImage(sourceFile: File, cacheFolder: File): File {
        // The library call resizes, compresses and rotates sourceFile and returns a new file
        // written into cacheFolder.
        val setting = CompressSetting(
            contentFile = sourceFile,
            compressedFolder = cacheFolder,
        )
        return resizeAndCompressAndRotateImage(setting)
    }
}
