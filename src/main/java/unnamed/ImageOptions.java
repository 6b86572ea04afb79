/*
 * Mutable settings for producing a bitmap: a source rectangle, format, quality, maximum size and
 * padding. Defaults are JPEG at quality 100, 512 by 512 maximum and 10-pixel padding.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageOptions
{
	public Bitmap.CompressFormat compressFormat;
	public int            sourceX;
	public int            sourceY;
	public int            sourceWidth;
	public int            sourceHeight;
	public int            quality;
	public int            maxWidth;
	public int            maxHeight;
	public int            paddingX;
	public int            paddingY;
	
	public ImageOptions()
	{
		compressFormat = Bitmap.CompressFormat.JPEG;
		quality = 100;
		maxHeight = 512;
		maxWidth = 512;
		paddingX = 10;
		paddingY = 10;
	}
}
