/*
 * Renders an ad card by letting a CompositePostDelegate draw the post body, then wrapping it in an
 * inflated frame with header, background and call-to-action views. getView builds the composite
 * and stores an AdViewHolder as the R.id.ad tag on the base view, then styles and binds it.
 * applyStyle, bindAd, bindAdContent and updateAdRatio all reach the delegate's view through that
 * tag. The context and ad data setters also forward to the delegate, and getView needs both to be
 * set before it runs.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdCardRenderer extends AdRenderer {

    private AppManager settings = AppManager.getInstance();
    private CompositePostDelegate cardRenderer = new CompositePostDelegate();
    private boolean showHeader;
    private boolean showFooter;

    public AdCardRenderer() {
        cardRenderer.setShowComments(true);
        cardRenderer.setShowVotes(false);
        // The footer is enabled only when both the app config and the user settings allow it, and
        // this is read once, at construction.
        cardRenderer.setFooterVisible(settings.getConfig().footerEnabled && settings.getSettings().isFooterEnabled());
        cardRenderer.setFlags(false, false);
        cardRenderer.setCommentsEnabled(false);
    }

    /**
     * Calls the same delegate setter as the constructor, so passing false undoes the true set
     * there.
     */
    public void setAutoPlay(boolean autoPlay) {
        cardRenderer.setShowComments(autoPlay);
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object object) {
        // convertView is not passed on, so each call inflates a fresh delegate view and frame.
        View adView = cardRenderer.getView(position, null, parent, object);
        View container = getInflater().inflate(R.layout.ad_view, null);
        AdViewHolder holder = new AdViewHolder();
        holder.adView = adView;
        holder.container = container;
        holder.headerView = container.findViewById(R.id.header_group);
        holder.backgroundView = container.findViewById(R.id.background);
        holder.ctaView = container.findViewById(R.id.cta);
        View base = getInflater().inflate(R.layout.ad_base, null);
        ViewGroup baseView = (ViewGroup) base;
        baseView.addView(adView);
        baseView.addView(container);
        // The tag must be set before applyStyle and bindAd below, because both read it back and
        // applyStyle would throw on a null holder.
        base.setTag(R.id.ad, holder);
        // Both flags default to false, so unless the setters ran earlier the call-to-action,
        // delegate view and header start hidden; later setter calls affect only later getView
        // calls.
        holder.ctaView.setVisibility(VisibilityUtils.toVisibility(showFooter));
        holder.adView.setVisibility(VisibilityUtils.toVisibility(showHeader));
        holder.headerView.setVisibility(VisibilityUtils.toVisibility(showHeader));
        applyStyle(getAdData().listTheme, base);
        cardRenderer.applyThemeFor(getAdData().listTheme, holder.adView, (PostItem) object);
        bindAd(base, (PostItem) object, position, 0);
        return base;
    }

    public int getViewTypeCount() {
        return cardRenderer.viewTypeCount();
    }

    public int getItemViewType(PostItem postItem) {
        return cardRenderer.viewTypeFor(postItem);
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        cardRenderer.setContext(context);
    }

    @Override
    public void setAdData(ThemeController adData) {
        super.setAdData(adData);
        cardRenderer.setAdData(adData);
    }

    @Override
    public boolean applyStyle(Theme style, View root) {
        super.applyStyle(style, root);
        AdViewHolder holder = (AdViewHolder) root.getTag(R.id.ad);
        // The colour comes from the ad data's commentTheme, not from the style argument.
        holder.backgroundView.setBackgroundColor(getContext().getResources().getColor(getAdData().commentTheme.backgroundColor()));
        return true;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Any exception, such as a view with no AdViewHolder tag, is swallowed, and the view stays
     * unbound; getView passes 0 as extra.
     */
    public void bindAd(View adContainer, PostItem postItem, int position, int extra) {
        try {
            AdViewHolder viewHolder = (AdViewHolder) adContainer.getTag(R.id.ad);
            cardRenderer.onViewSizeChanged(viewHolder.adView, postItem, position, extra);
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * Does nothing when the tag is missing or is not a holder.
     */
    public void bindAdContent(View adContainer, PostItem postItem) {
        Object tag = adContainer.getTag(R.id.ad);
        if (tag instanceof AdViewHolder) {
            View adView = ((AdViewHolder) tag).adView;
            cardRenderer.refreshLayout(adView, postItem);
        }
    }

    public void updateAdRatio(View adContainer, PostItem postItem, double ratio) {
        Object tag = adContainer.getTag(R.id.ad);
        if (tag instanceof AdViewHolder) {
            View adView = ((AdViewHolder) tag).adView;
            cardRenderer.updateProgress(adView, postItem, ratio);
        }
    }
}
