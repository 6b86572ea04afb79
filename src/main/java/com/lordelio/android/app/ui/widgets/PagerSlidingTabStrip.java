/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager must come first: it installs the
 * private PageListener on the pager and builds the tabs through notifyDataSetChanged, which reads
 * the pager. After that the listener stores the scrolled page and its fraction in currentPosition
 * and currentPositionOffset, scrolls the strip so that tab stays in view, asks for a redraw and
 * passes each callback on to the delegate listener. onDraw reads those two fields to place the
 * indicator. Tab taps change the pager directly and come back to the strip as page callbacks.
 */
package com.lordelio.android.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordelio.android.app.R;

import unnamed.ViewFactory;

/**
 * The tab bar over a ViewPager: one tab per page, an indicator under the selected one, an under-
 * and an upper line across the strip and dividers between tabs (attributes psts*). When the
 * pager's adapter is a ViewFactory it builds each tab's view; otherwise a tab shows the page
 * title. A tap selects the tab's page; a tap on the selected tab goes to the
 * OnTabReselectedListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Called with the tapped position only when that page is already the pager's current item;
     * taps on other tabs change the page instead.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * Wrap-content width, used when shouldExpand is false, so each tab is as wide as its content
     * and the strip may scroll.
     */
    private final LinearLayout.LayoutParams defaultTabLayoutParams;
    /**
     * Width 0 with weight 1 splits the container width equally among the tabs; every tab shares
     * this one params object.
     */
    private final LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * The single listener set on the pager; outside code gets page events through
     * delegatePageListener instead.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Gets every pager callback after the strip has updated its own state.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabReselectedListener tabReselectedListener;

    private LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * The adapter count from the last rebuild; onDraw and scrollToChild assume it matches the
     * number of children in the container.
     */
    private int tabCount;
    /**
     * During a drag this is the left page of the two visible pages, and currentPositionOffset is
     * the fraction from 0 to 1 toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * ARGB defaults that apply when the layout leaves the matching psts attribute out.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int upperlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = true;
    private boolean textAllCaps = true;
    private boolean smoothScroll = true;

    /**
     * These sizes are in dp here (text size in sp) and the constructor turns them into pixels; for
     * example, a scrollOffset of 52 at density 2 becomes 104 px.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 3;
    private int underlineHeight = 1;
    private int upperlineHeight = 1;
    private int dividerPadding = 12;
    private int tabPadding = 12;
    private int dividerWidth = 1;

    /**
     * Text size and color are never read from attributes, so text tabs always use these values.
     */
    private int tabTextSize = 12;
    private int tabTextColor = 0xFF666666;
    /**
     * The last x passed to scrollTo, kept so that repeated equal targets during a drag skip the
     * call.
     */
    private int lastScrollX = 0;
    /**
     * 0 means tabs keep no background resource.
     */
    private int tabBackgroundResId = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to the strip's width when the tabs are narrower, which the
        // weighted expanded tabs need in order to fill it.
        setFillViewport(true);
        // View groups skip onDraw by default; without this the indicator, lines and dividers would
        // never be painted.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dp defaults are converted before the attributes are read, and getDimensionPixelSize
        // already returns pixels, so an attribute value replaces the converted default as it is.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        upperlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, upperlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        // With null attrs the array holds no values and every getter returns the default passed to
        // it; the array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        upperlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUpperlineColor, upperlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        upperlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUpperlineHeight, upperlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // Width in pixels, set once here; changes to dividerWidth after construction do not reach
        // the paint.
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Throws IllegalStateException when the pager has no adapter, so the adapter must be set
        // before this call.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any page listener already on the pager; other listeners must be passed through
        // this class's setOnPageChangeListener.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabReselectedListener = listener;
    }

    /** Whether a tap on a tab scrolls the pager to its page, or jumps there. */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /** Builds the tabs again from the pager's adapter (their views show the current state). */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so child index i always belongs to page i.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // The check runs for each tab, so a ViewFactory adapter decides every tab view and no
            // tab falls back to text.
            if (pager.getAdapter() instanceof ViewFactory) {
                addTab(i, ((ViewFactory) pager.getAdapter()).createView(i, getContext()));
            } else {
                addTextTab(i, String.valueOf(pager.getAdapter().getPageTitle(i)));
            }
        }
        // Set right away so onDraw has a position before layout; the listener below sets it again
        // and scrolls once the tabs have real left edges, which are 0 before layout.
        currentPosition = pager.getCurrentItem();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it runs only on the first layout after each
                // rebuild.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        // toUpperCase uses the default locale.
        tab.setText(textAllCaps ? title.toUpperCase() : title);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setTextColor(tabTextColor);
        addTab(position, tab);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the pager's current item at tap time, not the position when the tab was
                // built, to tell a reselect from a switch.
                if (pager.getCurrentItem() == position) {
                    if (tabReselectedListener != null) {
                        tabReselectedListener.onTabReselected(position);
                    }
                } else {
                    // Animates to the page or jumps there, depending on setSmoothScroll.
                    pager.setCurrentItem(position, smoothScroll);
                }
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // A resource id of 0 means none, so the tab keeps its own background.
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId);
        }
        // Tabs are added in order 0..n-1 into an emptied container, so inserting at position keeps
        // index and page equal.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /** The view of the tab at the position, or null. */
    public View getTabView(int position) {
        return tabsContainer.getChildAt(position);
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        // The redraw picks up the new color at the next onDraw, as the other color setters do.
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setUpperlineColor(int color) {
        this.upperlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // Does nothing before any tabs exist or for a position past the last child, such as a
        // pager item beyond a stale tabCount.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        // Targets the tab's left edge plus the drag offset, less scrollOffset; for example, left
        // 300, offset 0 and scrollOffset 104 give 196, which keeps the tab 104 px in from the
        // edge.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest gets no subtraction, so the strip rests at its left edge instead
        // of aiming for a negative scroll.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // onPageScrolled calls this many times per drag, so an unchanged target skips scrollTo.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips custom drawing in the layout editor and when no tabs exist, since every step below
        // reads child views.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // The container's width, which can be wider than the strip when the tabs overflow, so the
        // lines span all the tabs and scroll with them.
        final int width = tabsContainer.getWidth();

        // the indicator, under the current tab and moving toward the next one while scrolling
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // Interpolates toward the next tab only while dragging and not from the last tab; for
            // example, current 0..100, next 100..200 and offset 0.25 give 25..125.
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
            }
            // Painted first, so the underline drawn next covers the indicator's lowest
            // underlineHeight pixels.
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }

        // the under- and upper line, across the whole strip
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, width, height, rectPaint);
        rectPaint.setColor(upperlineColor);
        canvas.drawRect(0, 0, width, upperlineHeight, rectPaint);

        // the dividers between tabs
        dividerPaint.setColor(dividerColor);
        // Draws tabCount-1 dividers, none after the last tab; with 5 tabs, lines sit at the right
        // edges of tabs 0 through 3.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Inset by dividerPadding at the top and bottom, so a divider is height minus twice
            // that padding.
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored so that onDraw, triggered by the invalidate below, places the indicator at
            // the same point as the scroll.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Offsets the target by the dragged fraction of the current tab's width, so the
                // strip moves with the finger.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the drag settles, the strip snaps to the pager's current item with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Resets the offset so the indicator sits fully under the selected tab until the next
            // scroll callback.
            currentPositionOffset = 0f;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
