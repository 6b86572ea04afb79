/*
 * Converts between list positions and adapter indexes with fixed offsets of two, and checks an
 * index against the attached adapter's count, so isValidPosition needs setAdapter called first.
 */
package unnamed;

public class PositionMapper {
    private PostListAdapter adapter;

    public void setAdapter(PostListAdapter postListAdapter) {
        this.adapter = postListAdapter;
    }

    public void clearAdapter() {
        this.adapter = null;
    }

    public boolean isValidPosition(int adapterIndex) {
        return (adapterIndex >= 0 && adapterIndex < adapter.getCount());
    }

    public int getSpanCount() {
        return 2;
    }
    
    public int toAdapterIndex(int index, int totalCount) {
        // Subtracts two in total: index 5 with totalCount 3 gives 6.
        return index + totalCount - 1 - 1;
    }

    public int fromAdapterIndex(int base, int realPosition) {
        return realPosition + 1 + 1 - base;
    }
}
