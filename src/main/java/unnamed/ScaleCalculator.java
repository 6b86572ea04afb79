package unnamed;

public class ScaleCalculator
{
	float minScale; // Initial scale, also the target when zooming out
	float baseScale; // Scale to snap back to when released below it
	float zoomThreshold; // Lowest scale that pinch zooming may go down to
	float fitScale; // Scale that fits the image width to the view
	float midScale; // Double tapping below this zooms to high scale, otherwise back to min scale
	float highScale; // High zoom scale
	float maxScale; // Largest boundary
	
	public void computeScales(final int viewWidth, final int viewHeight, final int imageWidth,
	                          final int imageHeight, final int scaleType)
	{
		// Scale that fits the image width to the view. A zero image dimension makes these scales
		// infinite.
		float widthScale = viewWidth * 1.0f / imageWidth;
		float heightScale = viewHeight * 1.0f / imageHeight;
		fitScale = widthScale;
		// For type 1, minScale fits the height of wide images and the width of tall ones, capped
		// at 2.
		if (scaleType == 1)
		{
			if (imageWidth >= imageHeight)
			{
				minScale = Math.min(2.0f, heightScale);
			}
			else
			{
				minScale = Math.min(2.0f, widthScale);
			}
			baseScale = Math.min(1.0f, widthScale);
			maxScale = Math.max(widthScale * 2.0f, minScale * 2.0f);
			highScale = widthScale;
		}
		else
		{
			minScale = widthScale;
			baseScale = minScale;
			maxScale = Math.max(widthScale * 2.0f, minScale * 2.0f);
			highScale = maxScale;
		}
		// E.g. view 1080 wide, image 540 wide, other type: min, base and fit are 2, max and high
		// are 4, threshold is 1.2, mid is 3.
		zoomThreshold = baseScale * 0.6f;
		midScale = (minScale + highScale) / 2.0f;
	}
}
