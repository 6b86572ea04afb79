/*
 * Spaces RecyclerView items by giving every item right and bottom insets, and giving the item at
 * adapter position 0 left and top insets as well.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration
extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public ItemSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // only the first item also gets leading spacing
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = this.horizontalSpacing;
            outRect.top = this.verticalSpacing;
        }
        outRect.right = this.horizontalSpacing;
        outRect.bottom = this.verticalSpacing;
    }
}
