/*
 * Builds local file paths for cached images. It picks a storage directory, marks the images folder
 * with a .nomedia file, and turns an image URL into a slugged file name inside that folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ImageCacheUtils {

	private static boolean noMediaCreated = false;
	
	/*	Slug*/
	public static String toSlug(String text) {
		// Null gives an empty slug instead of an exception.
		if (text == null) {
			return "";
		}
		int c;
		StringBuilder slug = new StringBuilder();
		for (int i = 0, n = text.length(); i < n; i++) {
			c = text.charAt(i);
			if (c >= 'a' && c <= 'z') {
				slug.append('-');
			}

			// Only ASCII letters and digits are kept. Everything else, including underscores,
			// spaces and non-ASCII letters, is dropped, so "IMG_2041" keeps "IMG2041".
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9') {
				slug.append((char) c);
			}
		}
		return slug.toString();
	}
	
	public static File getStorageDir(Context context, String path) {
		File storageDir = null;
		// External storage is tried only when it is mounted. getExternalFilesDir can still return
		// null, and in that case the private directory below is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			storageDir = context.getExternalFilesDir(path);
		}
		if (storageDir == null) {
			// Private: the app alone reads these files.
			storageDir = context.getDir(path, Context.MODE_PRIVATE);
		}
		return storageDir;
	}
	
	public static File getImagesDir(Context context) {
		File gifDir = getStorageDir(context, "images");
		// The static flag makes this check run once per process. It is set even when creating the
		// file failed, so a failure is not retried.
		if (!noMediaCreated) {
			final File noMediaIndicator = new File(gifDir, ".nomedia");
			if (!noMediaIndicator.exists()) {
				try {
					noMediaIndicator.createNewFile();
				} catch (IOException ignore) {
				}
			}
			noMediaCreated = true;
		}
		return gifDir;
	}
	
	public static String getImagesDirPath(Context context) {
		final File gifDir = getImagesDir(context);
		return gifDir == null ? null : gifDir.getAbsolutePath();
	}
	
	public static String buildImagePath(Context context, String prefix, String originUrl) {
		// the last path segment of the url, without its extension, is slugged into the file name
		String fileNameWithoutExtension = originUrl.substring(originUrl.lastIndexOf('/') + 1, originUrl.length());
		int dotIndex = fileNameWithoutExtension.lastIndexOf('.');
		if (dotIndex != -1) {
			fileNameWithoutExtension = fileNameWithoutExtension.substring(0, dotIndex);
		}
		String sluggedName = toSlug(fileNameWithoutExtension);
		
		// For prefix "thumb" and a URL ending in "/photos/IMG_2041.PNG", this gives "<images
		// dir>/thumb_IMG2041.jpg". The extension is always .jpg, whatever the source used.
		return String.format("%s/%s_%s.jpg", getImagesDirPath(context), prefix, sluggedName);
	}
	
}
