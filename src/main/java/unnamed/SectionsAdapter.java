package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Feeds a SectionsListView: one view per section, which addSectionView adds to the list.
 * notifyDataSetChanged makes the list build its children again.
 */
public abstract class SectionsAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public abstract int getCount();

    /**
     * Builds the view of the section at position and adds it to parent.
     */
    public abstract void addSectionView(ViewGroup parent, int position);
}
