/*
 * Derives the zoom levels from the view and image sizes; imageScale is always the width fit.
 */
package unnamed;

public class ZoomScales {
    float imageScale;

    float minScale;
    float baseScale;
    float midScale;
    float maxScale;
    float fitScale;
    float zoomOutScale;

    public void computeScales(
            int viewWidth, int viewHeight, int imageWidth, int imageHeight, int displayMode) {
        float scaleX = viewWidth * 1.0f / imageWidth;
        float scaleY = viewHeight * 1.0f / imageHeight;

        this.imageScale = scaleX;

        // Mode 1 starts at the height fit for landscape or square images and the width fit for
        // portrait ones, capped at 2. Example: view 1080×1920 and image 540×1000 give base 2, min
        // 1, max 4, fit 2, mid 2 and zoomOut 0.6.
        if (displayMode == 1) {
            if (imageWidth >= imageHeight) {
                this.baseScale = Math.min(2.0f, scaleY);
            } else {
                this.baseScale = Math.min(2.0f, scaleX);
            }
            this.minScale = Math.min(1.0f, scaleX);
            this.maxScale = Math.max(scaleX * 2, this.baseScale * 2);
            this.fitScale = scaleX;
        } else {
            // Other modes start and bottom out at the width fit, with max and fit both at twice
            // that.
            this.minScale = this.baseScale = scaleX;
            this.maxScale = this.fitScale = Math.max(scaleX * 2, this.baseScale * 2);
        }

        this.zoomOutScale = this.minScale * 0.6f;
        this.midScale = (this.baseScale + this.fitScale) / 2.0f;
    }
}
