/*
 * Holds the ad data, context and a lazily created LayoutInflater shared by the renderer
 * subclasses, plus helpers that inflate layouts and resolve resources through that context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class AdRendererBase {
    private ThemeController adData;
    private Context context;
    private LayoutInflater inflater;

    public void setAdData(ThemeController adData) {
        this.adData = adData;
    }

    public ThemeController getAdData() {
        return adData;
    }

    /**
     * Returns null when no ad data has been set, instead of throwing.
     */
    public Theme getAdSettings() {
        return getAdData() == null ? null : getAdData().listTheme;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context must be set before the first call; the inflater is cached, so a later setContext
     * does not replace it.
     */
    public LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }

    public View inflate(int layout) {
        return getInflater().inflate(layout, null);
    }

    protected Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    protected int getColor(int id) {
        return context.getResources().getColor(id);
    }
}
