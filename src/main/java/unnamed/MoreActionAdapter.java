package unnamed;

import com.lordelio.android.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.android.comments.ui.fragment.dialog.MoreActionDropdownDialogFragment;

/**
 * Rows of a comment more-action dialog: one plain text row per label that the dialog built.
 */
public class MoreActionAdapter extends BaseAdapter {

	private final MoreActionDropdownDialogFragment fragment;

	public MoreActionAdapter(MoreActionDropdownDialogFragment fragment) {
		this.fragment = fragment;
	}

	private String[] getItems() {
		// Read on each call, so rows rebuilt by the dialog are shown.
		String[] items = MoreActionDropdownDialogFragment.getItems(fragment);
		return items == null ? new String[0] : items;
	}

	@Override
	public int getCount() {
		return getItems().length;
	}

	@Override
	public String getItem(int position) {
		return getItems()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
		textView.setText(getItem(position));
		return convertView;
	}
}
