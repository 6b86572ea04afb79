/*
 * Builds list rows that show a post through a UniversalImageView. Each bind builds new
 * DisplayOptions, chosen by post kind and cover mode, and gives them to the view. The view's click
 * and more-action callbacks route back to this adapter through ImageClickListener and
 * ImageLongClickListener. pause, resume and refreshItem pass through to the view for rows that
 * carry this holder, and progress updates are ignored.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.view.ViewGroup;

import com.evmevo.android.lib.widget.universalimageview.DisplayMode;
import com.evmevo.android.lib.widget.universalimageview.DisplayOptions;
import com.evmevo.android.lib.widget.universalimageview.DisplayOptionsBuilder;
import com.evmevo.android.lib.widget.universalimageview.ItemClickListener;
import com.evmevo.android.lib.widget.universalimageview.MoreActionListener;

public class UniversalImageAdapter extends BasePostDelegate {

    private AppManager appContext;

    /**
     * When true, a post with display mode 1 that is not animated is shown from its video URL and
     * size.
     */
    private boolean coverMode;

    public UniversalImageAdapter() {
        appContext = AppManager.getInstance();
    }

    public void setCoverMode(boolean coverMode) {
        this.coverMode = coverMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        if (convertView == null) {
            convertView = this.inflate(R.layout.listitem_full_universal);
            createHolder(convertView);
        }

        PostItem data = (PostItem) item;
        this.bindView(convertView, position, data);

        return convertView;
    }

    @Override
    protected void bindView(View convertView, int position, PostItem model) {
        super.bindView(convertView, position, model);
        UniversalImageViewHolder holder = (UniversalImageViewHolder) convertView.getTag();
        Post data = model.data;

        DisplayOptions adapter;
        // The order of checks sets priority: animated beats cover mode, and cover mode beats
        // album. For example, an animated post with display mode 1 in cover mode still gets the
        // animated options.
        if (model.isVideoPost()) {
            // Animated posts use the image size, both URLs and the photo placeholder. They are
            // marked portrait when width is less than height, so 480x640 is portrait.
            adapter = new DisplayOptionsBuilder()
                    .setSize(data.imageWidth, data.imageHeight)
                    .setUrl(data.imageUrl)
                    .setWebpUrl(data.getWebpUrl())
                    .setPortrait(data.imageWidth < data.imageHeight)
                    .setMode(DisplayMode.ANIMATED)
                    .setPlaceholder(R.drawable.bg_default_p_detail)
                    .setClickListener(clickCallback)
                    .setMoreActionListener(longClickCallback)
                    .build();
            holder.universalImage.setAdapter(adapter);

        } else if (coverMode && data.displayMode == 1) {
            // The cover case uses the video size and URL with the indicator turned on.
            adapter = new DisplayOptionsBuilder()
                    .setSize(data.videoWidth, data.videoHeight)
                    .setUrl(data.videoUrl)
                    .setIndicatorEnabled(true)
                    .setClickListener(clickCallback)
                    .setMoreActionListener(longClickCallback)
                    .build();
            holder.universalImage.setAdapter(adapter);

        } else if (data.isAlbum()) {
            // Albums turn on the indicator with the localized album label.
            adapter = new DisplayOptionsBuilder()
                    .setSize(data.imageWidth, data.imageHeight)
                    .setUrl(data.imageUrl)
                    .setIndicatorEnabled(true)
                    .setIndicatorText(convertView.getContext().getString(R.string.universalImage_album_text))
                    .setClickListener(clickCallback)
                    .setMoreActionListener(longClickCallback)
                    .build();
            holder.universalImage.setAdapter(adapter);

        } else {
            adapter = new DisplayOptionsBuilder()
                    .setSize(data.imageWidth, data.imageHeight)
                    .setUrl(data.imageUrl)
                    .setClickListener(clickCallback)
                    .setMoreActionListener(longClickCallback)
                    .build();
            holder.universalImage.setAdapter(adapter);
        }

        // ImageClickListener reads this tag to get the post back from the view.
        holder.universalImage.setTag(model);
    }

    @Override
    public boolean applyStyle(Theme theme, View view) {
        // Styles the image before calling the base class, and returns the base result whatever it
        // is.
        UniversalImageViewHolder holder = (UniversalImageViewHolder) view.getTag();
        holder.universalImage.setStyle(theme.getMediaStyle());
        return super.applyStyle(theme, view);
    }

    public void onBindExtra(View convertView, PostItem model) {
    }

    private void createHolder(View convertView) {
        UniversalImageViewHolder holder = new UniversalImageViewHolder();
        holder.bindViews(convertView);
        convertView.setTag(holder);
    }

    public void pause(View convertView) {
        Object tag = convertView.getTag();
        // Rows whose tag is not this adapter's holder type are left alone.
        if (tag == null || !(tag instanceof UniversalImageViewHolder)) {
            return;
        }

        UniversalImageViewHolder holder = (UniversalImageViewHolder) tag;
        holder.universalImage.pause();
    }

    /**
     * Both updateProgress overloads are empty, so progress for these rows is discarded;
     * UniversalImageViewHolder also nulls its progress bar.
     */
    @Override
    public void updateProgress(View convertView, PostItem model, double pct) {
        // Do nothing
    }

    public void resume(View convertView) {
        Object tag = convertView.getTag();
        if (tag == null || !(tag instanceof UniversalImageViewHolder)) {
            return;
        }

        UniversalImageViewHolder holder = (UniversalImageViewHolder) tag;
        holder.universalImage.resume();
    }

    @Override
    protected void updateProgress(BaseViewHolder holder, PostItem model, double pct) {
        // Do nothing
    }

    /**
     * Only resets the image view; the row's other state is not touched.
     */
    public void refreshItem(View convertView, int position, PostItem model) {
        UniversalImageViewHolder holder = (UniversalImageViewHolder) convertView.getTag();
        if (holder != null) {
            holder.universalImage.reset();
        }
    }

    /**
     * Each listener is created once per adapter and shared by every row's display options.
     */
    private ItemClickListener clickCallback = new ImageClickListener(this);

    private MoreActionListener longClickCallback = new ImageLongClickListener(this);
}
