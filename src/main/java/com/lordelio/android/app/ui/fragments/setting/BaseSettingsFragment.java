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

/**
 * Base for settings screens that build their rows in code. It keeps every row it adds so that
 * applyTheme() can recolour them later.
 */
public class BaseSettingsFragment extends BaseTabFragment
{

    /**
     * Rows added through addItemView(). applyTheme() colours their title, subtitle, value and
     * detail text, their checkbox and their divider.
     */
    private ArrayList<View> mItemViews;
    /**
     * Rows added through addPlainView(). applyTheme() colours only their title and divider.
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
        // The rows belong to the view hierarchy being destroyed, so the lists are emptied here.
        // The next onCreateView starts from no rows.
        mItemViews.clear();
        mPlainViews.clear();
    }

    /**
     * The settings are reloaded first so the stored value is current. Every conditional view then
     * gets the same visibility, and an empty list changes nothing.
     */
    public void refreshVisibility()
    {
        getSettings().reload();
        boolean flag = AppSettings.getInstance().isEnabled();
        View view;
        // The update clause runs after next(), so each view is set exactly once.
        for (Iterator<View> iterator = mConditionalViews.iterator(); iterator.hasNext(); view.setVisibility(VisibilityUtils.toVisibility(flag)))
        {
            view = iterator.next();
        }

    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The lists are created here, not in the constructor. Adding a row before onCreate would
        // throw a NullPointerException.
        mItemViews = new ArrayList<View>();
        mPlainViews = new ArrayList<View>();
        mConditionalViews = new ArrayList<View>();
    }

    public View addSimpleRow(ViewGroup viewgroup, String s)
    {
        return addPlainView(viewgroup, createSimpleRow(s));
    }

    public View createSimpleRow(String s)
    {
        View view = inflatePlainRow();
        setTitle(view, s);
        return view;
    }

    public View addRow(ViewGroup viewgroup, int i, String s, String s1)
    {
        return addItemView(viewgroup, createRow(i, s, s1, false, false));
    }

    public View addRowWithOptions(ViewGroup viewgroup, int i, String s, String s1, boolean flag, boolean flag1)
    {
        return addItemView(viewgroup, createRow(i, s, s1, flag, flag1));
    }

    public View addPlainRow(ViewGroup viewgroup, int i, String s, String s1)
    {
        return addItemView(viewgroup, createPlainRow(i, s, s1, false, false));
    }

    public View createPlainRow(int i, String s, String s1, boolean flag, boolean flag1)
    {
        return createRowFull(i, s, s1, flag, flag1, true, false, -1);
    }

    public View addPlainRowWithOptions(ViewGroup viewgroup, int i, String s, String s1, boolean flag, boolean flag1)
    {
        return addItemView(viewgroup, createPlainRow(i, s, s1, flag, flag1));
    }

    public View addIconRow(ViewGroup viewgroup, int i, String s, String s1, boolean flag, boolean flag1, int j)
    {
        return addItemView(viewgroup, createRowWithIcon(i, s, s1, flag, flag1, true, j));
    }

    public View createRow(int i, String s, String s1, boolean flag, boolean flag1)
    {
        return createRowFull(i, s, s1, flag, flag1, false, false, -1);
    }

    public View createRowWithIcon(int i, String s, String s1, boolean flag, boolean flag1, boolean flag2, int j)
    {
        return createRowFull(i, s, s1, flag, flag1, flag2, true, j);
    }

    /**
     * i is the view id, s the title, s1 the subtitle, flag shows the checkbox, flag1 checks it,
     * flag2 hides the divider, flag3 shows the icon, and j is the icon resource. A null title or
     * subtitle hides that text view.
     */
    public View createRowFull(int i, String s, String s1, boolean flag, boolean flag1, boolean flag2, boolean flag3, int j)
    {
        View view = inflateCheckRow();
        view.setId(i);
        bindRow(view, s, s1, flag, flag1);
        view.setOnClickListener(createClickListener());
        if (flag2)
        {
            // The hidden divider takes no space.
            getDividerView(view).setVisibility(View.GONE);
        }
        if (flag3)
        {
            ImageView imageview = getIconView(view);
            imageview.setVisibility(View.VISIBLE);
            // When j is 0 or less, such as the -1 passed by the non-icon builders, the image is
            // cleared but the icon view stays visible.
            if (j > 0)
            {
                imageview.setImageResource(j);
            } else
            {
                imageview.setImageBitmap(null);
            }
        } else
        {
            getIconView(view).setVisibility(View.GONE);
        }
        return view;
    }

    public View addRowWithFlag(ViewGroup viewgroup, int i, String s, String s1, boolean flag)
    {
        return addItemView(viewgroup, createSubtitleRow(i, s, s1, flag));
    }

    /**
     * Uses its own layout and text ids, and sets no checkbox or icon. applyTheme() still needs a
     * divider in it.
     */
    public View createSubtitleRow(int i, String s, String s1, boolean flag)
    {
        View view = getInflater().inflate(0x7f0300a7, null);
        view.setId(i);
        view.setOnClickListener(createClickListener());
        ViewFinder.findTextView(view, 0x7f0a0096).setText(s);
        ViewFinder.findTextView(view, 0x7f0a009a).setText(s1);
        if (flag)
        {
            getDividerView(view).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The list chosen here decides which theme pass the row gets.
     */
    public View addItemView(ViewGroup viewgroup, View view)
    {
        mItemViews.add(view);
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
        return getInflater().inflate(0x7f0300a6, null);
    }

    public View inflatePlainRow()
    {
        return getInflater().inflate(0x7f0300a5, null);
    }

    public LinearLayout.LayoutParams createItemLayoutParams()
    {
        LinearLayout.LayoutParams layoutparams = LayoutUtils.createLinearLayoutParams();
        int i = getResources().getDimensionPixelOffset(0x7f09009d);
        // Equal margins on the left and right, and no vertical margin.
        layoutparams.setMargins(i, 0, i, 0);
        return layoutparams;
    }

    public View.OnClickListener createClickListener()
    {
        // This returns null here, so rows get no click handling unless a subclass overrides it.
        return null;
    }

    public void setTitle(View view, String s)
    {
        getTitleView(view).setText(s);
    }

    public void bindRow(View view, String s, String s1, boolean flag, boolean flag1)
    {
        CheckBox checkbox = getCheckBox(view);
        checkbox.setVisibility(VisibilityUtils.toVisibility(flag));
        checkbox.setChecked(flag1);
        TextView textview = getTitleView(view);
        textview.setVisibility(VisibilityUtils.toVisibility(s != null));
        textview.setText(s);
        TextView textview1 = getSubtitleView(view);
        textview1.setVisibility(VisibilityUtils.toVisibility(s1 != null));
        textview1.setText(s1);
    }

    public void applyTheme()
    {
        // The colours are resolved once and shared by every row.
        Theme theme = getBaseActivity().getUiState().listTheme;
        int i = getColor(theme.getTitleTextColor());
        int j = getColor(theme.getSubtitleTextColor());
        int k = getColor(theme.getDividerColor());
        Iterator<View> iterator = mItemViews.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            View view1 = iterator.next();
            TextView textview3 = getTitleView(view1);
            if (textview3 != null)
            {
                textview3.setTextColor(i);
            }
            TextView textview4 = getSubtitleView(view1);
            if (textview4 != null)
            {
                textview4.setTextColor(j);
            }
            TextView textview5 = getValueView(view1);
            if (textview5 != null)
            {
                textview5.setTextColor(i);
            }
            TextView textview6 = getDetailView(view1);
            if (textview6 != null)
            {
                textview6.setTextColor(i);
            }
            CheckBox checkbox = getCheckBox(view1);
            if (checkbox != null)
            {
                checkbox.setButtonDrawable(getDrawable(theme.getCheckBoxDrawable()));
            }
            // Every item row must contain the divider, because this lookup has no null check.
            getDividerView(view1).setBackgroundColor(k);
        } while (true);
        Iterator<View> iterator1 = mPlainViews.iterator();
        do
        {
            if (!iterator1.hasNext())
            {
                break;
            }
            View view = iterator1.next();
            // Plain rows must contain both a title and a divider, because neither lookup here is
            // null-checked.
            getTitleView(view).setTextColor(i);
            getDividerView(view).setBackgroundColor(k);
        } while (true);
    }

    public void openNavDrawer()
    {
        getBaseNavActivity().getNavHelper().openDrawer();
    }

    public View findView(int i)
    {
        // getView() only has a value between onCreateView and onDestroyView.
        return getView().findViewById(i);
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
        // The row must contain a checkbox.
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
        return getActivity().getLayoutInflater();
    }

    public String resolveString(int i)
    {
        return getString(i);
    }
}
