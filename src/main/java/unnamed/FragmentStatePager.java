package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * A FragmentStatePagerAdapter whose pages have a type (getItemType), that tells subclasses the
 * primary page as a Fragment, and whose notifyChanged refreshes the pages.
 */
public abstract class FragmentStatePager extends FragmentStatePagerAdapter {

    public FragmentStatePager(FragmentManager fm) {
        super(fm);
    }

    public abstract int getItemType(int position);

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            setPrimaryItem((Fragment) object, position);
        }
    }

    public void setPrimaryItem(Fragment fragment, int position) {
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
