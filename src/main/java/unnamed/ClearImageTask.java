/*
 * Posted by ImagePostAdapter.deferRecycle, it empties a row's image view half a second after the
 * row is recycled.
 */
package unnamed;

class ClearImageTask implements Runnable {
    final ImagePostAdapter owner;
    final PostItem model;
    final ImageViewHolder holder;

    ClearImageTask(ImagePostAdapter owner, PostItem model, ImageViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Clears only while the view still holds this same PostItem and loading is still true.
        // bindView resets loading to false, so a row bound again within the delay keeps its image.
        if (model == holder.image.getTag() && model.loading) {
            holder.image.setAdapter(null);
            holder.image.setImageBitmap(null);
            holder.image.reset();
        }
    }
}
