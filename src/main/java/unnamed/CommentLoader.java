package unnamed;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows the comment adapter's rows and, while more pages can be loaded, a loading footer below them.
 * Changes of the wrapped adapter are passed on, so notifying it refreshes the list.
 */
public class CommentLoader extends BaseAdapter {

	private final CommentListAdapter adapter;

	/**
	 * Whether another page may be requested; false once the server says there is no next page.
	 */
	private boolean enabled;

	/**
	 * Whether the footer is shown.
	 */
	private boolean hasMore;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public CommentLoader(CommentListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
	}

	/**
	 * Enabling also shows the footer; disabling hides it.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		this.hasMore = enabled;
		notifyDataSetChanged();
	}

	public boolean canLoadMore() {
		return enabled;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		notifyDataSetChanged();
	}

	private boolean isFooterShown() {
		return enabled && hasMore && adapter.getCount() > 0;
	}

	private boolean isFooter(int position) {
		return position >= adapter.getCount();
	}

	@Override
	public int getCount() {
		return adapter.getCount() + (isFooterShown() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return isFooter(position) ? null : adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return isFooter(position) ? -1 : adapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer takes the type after the wrapped adapter's types.
		return isFooter(position) ? adapter.getViewTypeCount() : adapter.getItemViewType(position);
	}

	@Override
	public boolean isEnabled(int position) {
		return !isFooter(position) && adapter.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!isFooter(position)) {
			return adapter.getView(position, convertView, parent);
		}
		if (convertView == null) {
			FrameLayout footer = new FrameLayout(parent.getContext());
			footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ProgressBar progress = new ProgressBar(parent.getContext());
			progress.setIndeterminate(true);
			footer.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			convertView = footer;
		}
		return convertView;
	}
}
