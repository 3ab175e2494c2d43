/*
 * Saves, loads, resizes and compresses images on device storage. Bitmaps are written either under
 * the shared external storage root or under the app's own external files directory, and the
 * compression format comes from the file name's extension. Any existing file is deleted before a
 * save, so each save replaces the old image. A content URI is copied into a cache folder, passed
 * to the compression library, and the temporary copy is then deleted. The rest are EXIF-aware
 * decoding and path-string helpers.
 */
package com.privovio.community.utils.storage

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.copyTo
import kotlin.io.use

class ImageFileHelper {
	companion object {
		private const val COMMUNITY_IMAGE_CACHE_FOLDER = "community/image"

		var MEMBER_IMAGE_FOLDER = ".CMoneyHeadImage"

		var STICKER_IMAGE_FOLDER = ".CMoneyStickerImage"

		/**
		 * Quality used for every bitmap compress in this class, and the value getImageQuality
		 * returns for files of 1.5 MiB or less.
		 */
		var DEFAULT_QUALITY = 100

		var DEFAULT_COMPRESS_QUALITY = 10

		var THUMBNAIL_MAX_WIDTH = 200
	}

	/**
	 * 依據檔案位置、檔案名稱及格式進行儲存;檔名必須要有附檔名
	 *
	 * @param oriBitmap 原始圖的bitmap格式
	 * @param folder    檔案資料夾
	 * @param fileName  檔名
	 */
	fun saveImage(
		oriBitmap: Bitmap,
		folder: String,
		fileName: String
	): Boolean {
		// Stays false when the folder cannot be created, so nothing is written.
		var successSave = false
		val location = getFolder(folder)
		if (location != null) successSave = saveImageInner(
			oriBitmap,
			location,
			fileName
		)
		return successSave
	}

	fun saveContextImage(context: Context, oriBitmap: Bitmap, folder: String, fileName: String): Boolean {
		val location = getContextFolder(context, folder)
		return if (location != null) {
			saveImageInner(oriBitmap, location, fileName)
		} else {
			false
		}
	}

	/**
	 * Only checks existence, but getContextFolder creates the folder as a side effect when it is
	 * missing.
	 */
	fun checkContextImageExist(context: Context, folder: String, fileName: String): Boolean {
		val location = getContextFolder(context, folder)
		location?.run {
			val file = File(location, fileName)
			return file.exists()
		}
		return false
	}

	fun getContextImage(context: Context, folder: String, fileName: String): Bitmap? {
		val location = getContextFolder(context, folder)
		location?.run {
			return getImageInner(this, fileName)
		}
		return null
	}

	/**
	 * 儲存圖片的主要方法
	 */
	private fun saveImageInner(
		oriBitmap: Bitmap,
		myDir: File,
		imageName: String
	): Boolean {
		val mFullPath = File(myDir, imageName)
		Log.i("saveImage", "$mFullPath")
		// If the old file cannot be deleted, false is returned rather than writing over it.
		if (mFullPath.exists()) {
			if (!mFullPath.delete()) {
				return false
			}
		}
		try {
			// A name without a dot makes getImageExtend throw, which the catch below turns into
			// false. A name like "a.gif" maps to null, so false is returned without creating a
			// file.
			val compressFormat: Bitmap.CompressFormat? =
				getCompressFormat(getImageExtend(imageName))
			if (null != compressFormat) {
				FileOutputStream(mFullPath).use { fops ->
					oriBitmap.compress(compressFormat, DEFAULT_QUALITY, fops)
					fops.flush()
				}
				return true
			}
		} catch (e: Exception) {
			// Removes a partly written file so a failed save leaves nothing behind.
			mFullPath.delete()
			Log.w("SaveImage", e.message ?: "")
		}
		return false
	}

	private fun getImageInner(myDir: File, imageName: String): Bitmap? {
		val fullPath = File(myDir, imageName)
		// A decode failure yields null, whether decodeFile throws or returns null itself.
		return if (!fullPath.exists()) null else try {
			val opts = BitmapFactory.Options()
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888
			BitmapFactory.decodeFile(fullPath.path, opts)
		} catch (e: Exception) {
			null
		}
	}

	/**
	 * The copy, compress, delete order means the temporary copy is deleted even when compressImage
	 * returns null. Null is returned when the URI cannot be opened.
	 */
	fun getCompressImageFile(context: Context, uri: Uri): File? {
		val compressSettings = createCacheFolder(context)
		val imageFile =
			copyUirToFile(context.contentResolver, uri, compressSettings)
				?: return null
		val resultFile = compressImage(imageFile, compressSettings)
		imageFile.delete()
		return resultFile
	}

	fun getResizeImageFile(context: Context, imageName: String, maxWidth: Int, oriFilePath: String): File? {
		val myDir = context.cacheDir ?: return null
		// The extension is always swapped for ".jpg", e.g. "photo.png" becomes "photo.jpg" and
		// "photo" becomes "photo.jpg". A later call with the same name overwrites the earlier
		// result in cacheDir.
		val index = imageName.lastIndexOf(".")
		val targetImageName =
			if (index != -1) imageName.substring(0, index) + ".jpg" else "$imageName.jpg"
		val mFullPath = File(myDir, targetImageName)
		if (mFullPath.exists()) {
			if (!mFullPath.delete()) {
				return null
			}
		}
		try {
			// Returns null when BitmapScaler yields no bitmap for the source file.
			val scaled = BitmapScaler(File(oriFilePath), maxWidth).scaled ?: return null
			FileOutputStream(mFullPath).use { fops ->
				scaled.compress(
					Bitmap.CompressFormat.JPEG,
					DEFAULT_QUALITY, fops
				)
				fops.flush()
			}
			return mFullPath
		} catch (exception: Exception) {
			Logger.w(exception.message.toString())
		}
		return null
	}

	fun deleteFile(file: File?): Boolean {
		// A null or already missing file counts as successfully deleted.
		if (file == null) return true
		return if (!file.exists()) {
			true
		} else file.delete()
	}

	/**
	 * 取得壓縮的格式
	 */
	fun getCompressFormat(extend: String): Bitmap.CompressFormat? {
		return when (extend.lowercase()) {
			".jpeg" -> Bitmap.CompressFormat.JPEG
			".jpg" -> Bitmap.CompressFormat.JPEG
			".png" -> Bitmap.CompressFormat.PNG
			else -> null
		}
	}

	/**
	 * 取得檔案資料夾
	 *
	 * @return 回傳資料夾路徑
	 */
	fun getFolder(folderName: String): File? {
		val savePath = Environment.getExternalStorageDirectory().toString()
		val path = File(savePath, folderName)
		return if (!path.exists()) {
			if (!path.mkdirs()) {
				return null
			}
			path
		} else path
	}

	fun getContextFolder(context: Context, folderName: String): File? {
		// The !! throws if the app's external files directory is unavailable.
		val savePath = context.getExternalFilesDir(null)!!.toString()
		val path = File(savePath, folderName)
		return if (!path.exists()) {
			if (!path.mkdirs()) {
				return null
			}
			path
		} else path
	}

	/**
	 * get folder name Path 從FilePath中取得資料夾
	 */
	fun getFolderNameFromFilePath(url: String): String {
		// For "a/b/c.png", tmpUrl is "a/b", findIndex is 2, and the result is "b". With no '/',
		// substring(0, -1) throws.
		val tmpUrl = url.substring(0, url.lastIndexOf('/'))
		val findIndex = tmpUrl.lastIndexOf('/') + 1
		return tmpUrl.substring(findIndex)
	}

	/**
	 * get image Name 從FilePath中取得檔名
	 */
	fun getImageNameFromFilePath(url: String): String {
		// For "a/b/c.png" this returns "c.png". With no '/', the index becomes 0 and the whole
		// string is returned.
		return url.substring(url.lastIndexOf('/') + 1)
	}

	/**
	 * get the Image extend
	 */
	fun getImageExtend(url: String): String {
		// Keeps the dot, e.g. ".png", which matches the keys in getCompressFormat.
		return url.substring(url.lastIndexOf('.'))
	}

	/**
	 * 依照 EXIF 的方向資訊將圖片轉正
	 */
	@Throws(IOException::class)
	fun rotateRightOrientation(uri: Uri, contentResolver: ContentResolver): Bitmap {
		contentResolver.openInputStream(uri)?.use { inputStream ->
			val bitmap = BitmapFactory.decodeStream(inputStream)
							 ?: throw IOException("無法取得檔案。")
			// 解碼後串流已讀完，需重新開啟才能讀取 EXIF
			val orientation = contentResolver.openInputStream(uri)?.use { exifStream ->
				ExifInterface(exifStream).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
				)
			} ?: ExifInterface.ORIENTATION_UNDEFINED
			val matrix = Matrix()
			when (orientation) {
				// With no transform needed, the decoded bitmap is returned as is, without a copy.
				ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_UNDEFINED -> return bitmap
				ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
				ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
				// Rotating by -90 degrees is the same as rotating by 270.
				ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
				ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
				// A vertical flip is done as a 180 degree rotation followed by a horizontal
				// mirror.
				ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
					matrix.setRotate(180f)
					matrix.postScale(-1f, 1f)
				}
				ExifInterface.ORIENTATION_TRANSPOSE -> {
					matrix.setRotate(90f)
					matrix.postScale(-1f, 1f)
				}
				ExifInterface.ORIENTATION_TRANSVERSE -> {
					matrix.setRotate(-90f)
					matrix.postScale(-1f, 1f)
				}
				else -> return bitmap
			}
			// The last argument enables filtering. The original bitmap is not recycled after the
			// new one is made.
			return Bitmap.createBitmap(
				bitmap, 0, 0,
				bitmap.width, bitmap.height, matrix, true
			)
		}
		// Reached only when the first openInputStream returns null.
		throw IOException("...")
	}

	fun getImageQuality(fileLength: Long): Int {
		// 1536 * 1024 is 1,572,864 bytes. A 2,000,000-byte file gets DEFAULT_COMPRESS_QUALITY and
		// a 1,000,000-byte file gets DEFAULT_QUALITY.
		val maxQualityFileSize = 1536 * 1024
		return if (fileLength > maxQualityFileSize) DEFAULT_COMPRESS_QUALITY else DEFAULT_QUALITY
	}

	private fun createCacheFolder(context: Context): File {
		val cacheFolder = File(context.cacheDir, COMMUNITY_IMAGE_CACHE_FOLDER)
		if (!cacheFolder.exists()) {
			// The result of mkdirs is ignored, so a failure only shows up later when the copy is
			// written.
			cacheFolder.mkdirs()
		}
		return cacheFolder
	}

	private fun copyUirToFile(
		contentResolver: ContentResolver,
		imageUri: Uri,
		cacheFolder: File
	): File? {
		return contentResolver.openInputStream(imageUri)?.use { source ->
			val imageFile = File(cacheFolder, "origin_${System.currentTimeMillis()}").apply {
				createNewFile()
			}
			imageFile.outputStream().use {
				source.copyTo(it)
			}
			imageFile
		}
	}

	private fun compressImage(sourceFile: File, destFolder: File): File? {
		val setting = CompressSetting(sourceFile, destFolder)
		return resizeAndCompressAndRotateImage(setting)
	}
}
