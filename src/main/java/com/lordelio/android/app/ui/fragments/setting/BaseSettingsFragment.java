/*
 * Builds the rows of a settings screen inside a ViewGroup that the caller supplies, and keeps the
 * rows it attaches so they can be recoloured later. Each add* method calls a create* builder and
 * then addItemView or addPlainView, which record the row in one of two lists and attach it with
 * shared side margins. A create* method used alone builds a row without recording or attaching it.
 * Most builders funnel into createRowFull, which inflates the check-row layout and sets its
 * checkbox, texts, divider and icon. The lists are made in onCreate, filled while the view exists
 * and cleared in onDestroyView, and applyTheme walks both lists to apply the activity's list
 * colours.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.app.ui.fragments.BaseTabFragment;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.LayoutUtils;
import unnamed.Theme;
import unnamed.AppSettings;
import unnamed.ViewFinder;
import unnamed.VisibilityUtils;

public class BaseSettingsFragment extends BaseTabFragment
{

    /**
     * Rows attached through addItemView. applyTheme looks up their title, subtitle, value, detail
     * and checkbox views and skips any that are absent, but it colours the divider unchecked.
     */
    private ArrayList<View> mItemViews;
    /**
     * Rows attached through addPlainView. applyTheme colours only their title and divider, with no
     * null checks, so each of these rows must contain both views.
     */
    private ArrayList<View> mPlainViews;
    // Views shown or hidden together by refreshVisibility()
    private ArrayList<View> mConditionalViews;


    public BaseSettingsFragment()
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing drops the rows of the destroyed view hierarchy so a later applyTheme won't
        // touch them; the list objects stay and are refilled when the view is built again.
        mItemViews.clear();
        mPlainViews.clear();
    }

    public void refreshVisibility()
    {
        getSettings().reload();
        boolean enabled = AppSettings.getInstance().isEnabled();
        View view;
        // The update clause runs after the body, so each view returned by next() gets its
        // visibility set before hasNext() is tested again. Every view gets the same visibility,
        // taken from the one enabled flag read before the loop.
        for (Iterator<View> iterator = mConditionalViews.iterator(); iterator.hasNext(); view.setVisibility(VisibilityUtils.toVisibility(enabled)))
        {
            view = iterator.next();
        }

    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // onCreate runs before onCreateView, so the lists already exist when builders called while
        // creating the view add rows to them.
        mItemViews = new ArrayList<View>();
        mPlainViews = new ArrayList<View>();
        mConditionalViews = new ArrayList<View>();
    }

    /**
     * Title-only row from the plain layout, recorded as a plain view so applyTheme colours just
     * its title and divider.
     */
    public View addSimpleRow(ViewGroup viewgroup, String title)
    {
        return addPlainView(viewgroup, createSimpleRow(title));
    }

    public View createSimpleRow(String title)
    {
        View view = inflatePlainRow();
        setTitle(view, title);
        return view;
    }

    public View addRow(ViewGroup viewgroup, int id, String title, String subtitle)
    {
        // No checkbox, unchecked, divider shown and icon hidden.
        return addItemView(viewgroup, createRow(id, title, subtitle, false, false));
    }

    public View addRowWithOptions(ViewGroup viewgroup, int id, String title, String subtitle, boolean showCheckBox, boolean checked)
    {
        return addItemView(viewgroup, createRow(id, title, subtitle, showCheckBox, checked));
    }

    public View addPlainRow(ViewGroup viewgroup, int id, String title, String subtitle)
    {
        return addItemView(viewgroup, createPlainRow(id, title, subtitle, false, false));
    }

    public View createPlainRow(int id, String title, String subtitle, boolean showCheckBox, boolean checked)
    {
        // Although it is named plain, this inflates the same check-row layout as createRow; the
        // only difference is that the divider is hidden.
        return createRowFull(id, title, subtitle, showCheckBox, checked, true, false, -1);
    }

    public View addPlainRowWithOptions(ViewGroup viewgroup, int id, String title, String subtitle, boolean showCheckBox, boolean checked)
    {
        return addItemView(viewgroup, createPlainRow(id, title, subtitle, showCheckBox, checked));
    }

    public View addIconRow(ViewGroup viewgroup, int id, String title, String subtitle, boolean showCheckBox, boolean checked, int iconRes)
    {
        // Icon rows always hide their divider.
        return addItemView(viewgroup, createRowWithIcon(id, title, subtitle, showCheckBox, checked, true, iconRes));
    }

    public View createRow(int id, String title, String subtitle, boolean showCheckBox, boolean checked)
    {
        return createRowFull(id, title, subtitle, showCheckBox, checked, false, false, -1);
    }

    public View createRowWithIcon(int id, String title, String subtitle, boolean showCheckBox, boolean checked, boolean hideDivider, int iconRes)
    {
        return createRowFull(id, title, subtitle, showCheckBox, checked, hideDivider, true, iconRes);
    }

    /**
     * A null title or subtitle hides that text view.
     */
    public View createRowFull(int id, String title, String subtitle, boolean showCheckBox, boolean checked, boolean hideDivider, boolean showIcon, int iconRes)
    {
        View view = inflateCheckRow();
        // The caller's id lets one shared click listener tell rows apart through getId(), and lets
        // findView locate the row later.
        view.setId(id);
        bindRow(view, title, subtitle, showCheckBox, checked);
        // Every row from this builder gets whatever createClickListener returns, so overriding
        // that one method changes click handling for all of them.
        view.setOnClickListener(createClickListener());
        if (hideDivider)
        {
            // The hidden divider takes no space.
            getDividerView(view).setVisibility(View.GONE);
        }
        if (showIcon)
        {
            ImageView imageview = getIconView(view);
            imageview.setVisibility(View.VISIBLE);
            // When iconRes is 0 or less, such as the -1 passed by the non-icon builders, the image
            // is cleared but the icon view stays visible.
            if (iconRes > 0)
            {
                imageview.setImageResource(iconRes);
            } else
            {
                imageview.setImageBitmap(null);
            }
        } else
        {
            // GONE rather than INVISIBLE, so rows without an icon leave no empty gap where the
            // icon would be.
            getIconView(view).setVisibility(View.GONE);
        }
        return view;
    }

    public View addRowWithFlag(ViewGroup viewgroup, int id, String title, String subtitle, boolean hideDivider)
    {
        return addItemView(viewgroup, createSubtitleRow(id, title, subtitle, hideDivider));
    }

    /**
     * Inflates its own layout and sets the title and subtitle through view ids other than the ones
     * getTitleView and getSubtitleView use. Unlike bindRow, a null text does not hide its view,
     * and the checkbox and icon are left as the layout defines them.
     */
    public View createSubtitleRow(int id, String title, String subtitle, boolean hideDivider)
    {
        View view = getInflater().inflate(0x7f0300a7, null);
        view.setId(id);
        view.setOnClickListener(createClickListener());
        ViewFinder.findTextView(view, 0x7f0a0096).setText(title);
        ViewFinder.findTextView(view, 0x7f0a009a).setText(subtitle);
        if (hideDivider)
        {
            getDividerView(view).setVisibility(View.GONE);
        }
        return view;
    }

    public View addItemView(ViewGroup viewgroup, View view)
    {
        mItemViews.add(view);
        // Rows are inflated with a null root, so the layout params of their XML root are dropped;
        // the params passed here take their place.
        viewgroup.addView(view, createItemLayoutParams());
        return view;
    }

    public View addPlainView(ViewGroup viewgroup, View view)
    {
        mPlainViews.add(view);
        viewgroup.addView(view, createItemLayoutParams());
        return view;
    }

    public View inflateCheckRow()
    {
        // A null root makes inflate return the layout's root view unattached, leaving the add*
        // methods to attach it.
        return getInflater().inflate(0x7f0300a6, null);
    }

    public View inflatePlainRow()
    {
        return getInflater().inflate(0x7f0300a5, null);
    }

    public LinearLayout.LayoutParams createItemLayoutParams()
    {
        // A new params object on each call, because each child needs its own. Left and right
        // margins both take the dimension and top and bottom are zero, so a dimension of 24 px
        // gives margins (24, 0, 24, 0).
        LinearLayout.LayoutParams layoutparams = LayoutUtils.createLinearLayoutParams();
        int margin = getResources().getDimensionPixelOffset(0x7f09009d);
        layoutparams.setMargins(margin, 0, margin, 0);
        return layoutparams;
    }

    public View.OnClickListener createClickListener()
    {
        // This class returns null, which leaves rows without a click handler; a subclass overrides
        // this method to supply one listener for all rows built through createRowFull and
        // createSubtitleRow.
        return null;
    }

    public void setTitle(View view, String title)
    {
        getTitleView(view).setText(title);
    }

    public void bindRow(View view, String title, String subtitle, boolean showCheckBox, boolean checked)
    {
        CheckBox checkbox = getCheckBox(view);
        checkbox.setVisibility(VisibilityUtils.toVisibility(showCheckBox));
        // The checked state is set even when the checkbox is hidden, so isRowChecked still returns
        // the value passed in.
        checkbox.setChecked(checked);
        TextView titleView = getTitleView(view);
        // A null title or subtitle hides that view; an empty string keeps it visible.
        titleView.setVisibility(VisibilityUtils.toVisibility(title != null));
        titleView.setText(title);
        TextView subtitleView = getSubtitleView(view);
        subtitleView.setVisibility(VisibilityUtils.toVisibility(subtitle != null));
        subtitleView.setText(subtitle);
    }

    public void applyTheme()
    {
        Theme theme = getBaseActivity().getUiState().listTheme;
        // Colours are resolved once, before the loops, and reused for every row; the value and
        // detail texts take the title colour.
        int titleColor = getColor(theme.getTitleTextColor());
        int subtitleColor = getColor(theme.getSubtitleTextColor());
        int dividerColor = getColor(theme.getDividerColor());
        Iterator<View> iterator = mItemViews.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            View row = iterator.next();
            TextView titleView = getTitleView(row);
            if (titleView != null)
            {
                titleView.setTextColor(titleColor);
            }
            TextView subtitleView = getSubtitleView(row);
            if (subtitleView != null)
            {
                subtitleView.setTextColor(subtitleColor);
            }
            TextView valueView = getValueView(row);
            if (valueView != null)
            {
                valueView.setTextColor(titleColor);
            }
            TextView detailView = getDetailView(row);
            if (detailView != null)
            {
                detailView.setTextColor(titleColor);
            }
            CheckBox checkbox = getCheckBox(row);
            if (checkbox != null)
            {
                checkbox.setButtonDrawable(getDrawable(theme.getCheckBoxDrawable()));
            }
            // The divider is looked up without a null check, so every item row must contain one.
            getDividerView(row).setBackgroundColor(dividerColor);
        } while (true);
        Iterator<View> iterator1 = mPlainViews.iterator();
        do
        {
            if (!iterator1.hasNext())
            {
                break;
            }
            View view = iterator1.next();
            getTitleView(view).setTextColor(titleColor);
            // Plain rows get only the title and divider colours.
            getDividerView(view).setBackgroundColor(dividerColor);
        } while (true);
    }

    public void openNavDrawer()
    {
        getBaseNavActivity().getNavHelper().openDrawer();
    }

    public View findView(int id)
    {
        // getView() is null before onCreateView returns and after the view is destroyed, so
        // calling this at those times throws a NullPointerException.
        return getView().findViewById(id);
    }

    public TextView getTitleView(View view)
    {
        return ViewFinder.findTextView(view, 0x7f0a017d);
    }

    public TextView getSubtitleView(View view)
    {
        return ViewFinder.findTextView(view, 0x7f0a01c9);
    }

    public TextView getValueView(View view)
    {
        return ViewFinder.findTextView(view, 0x7f0a0095);
    }

    public TextView getDetailView(View view)
    {
        return ViewFinder.findTextView(view, 0x7f0a0099);
    }

    public CheckBox getCheckBox(View view)
    {
        return ViewFinder.findCheckBox(view, 0x7f0a01c8);
    }

    public boolean isRowChecked(View view)
    {
        // Reads the checkbox state whether or not the checkbox is shown.
        return getCheckBox(view).isChecked();
    }

    public ImageView getIconView(View view)
    {
        return ViewFinder.findImageView(view, 0x7f0a017a);
    }

    public View getDividerView(View view)
    {
        return view.findViewById(0x7f0a0097);
    }

    public LayoutInflater getInflater()
    {
        // getActivity() is null while the fragment is detached, so the row builders may only run
        // while it is attached.
        return getActivity().getLayoutInflater();
    }

    public String resolveString(int resId)
    {
        return getString(resId);
    }
}
