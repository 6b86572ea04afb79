package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Caches the carousel row's root and its horizontal RecyclerView so a recycled row skips the
 * lookups.
 */
class CarouselViewHolder {
    View root;
    RecyclerView list;
}
