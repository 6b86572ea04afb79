/*
 * Shows a horizontal strip of featured post cards, each with a model's text and thumbnail and
 * colours from the controller's list theme. onCreateViewHolder and onBindViewHolder forward to
 * createCardHolder and bindCard. bindCard stores the card's PostTextModel as the root view's tag.
 * A single shared click listener reads that tag back, posts a click event with the model's source,
 * and then passes the same source to the data controller's moveFeaturedListItem.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.lordelio.android.app.otto.FeaturedPostClickEvent;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PostTextList cards;
    private ThemeController theme;

    AppManager bus = AppManager.getInstance();

    /**
     * One listener instance serves every card, so it depends on bindCard having set the clicked
     * card's tag to its PostTextModel.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Logger.logFeaturedPostClick();

            PostTextModel m = (PostTextModel) v.getTag();

            bus.post(new FeaturedPostClickEvent(m.getSource()));

            // The reorder goes to AsyncTask2's doInBackground with the model as its only argument,
            // and starts after the click event has already been posted.
            new AsyncTask2<PostTextModel, Void>() {
                @Override
                protected Void doInBackground(PostTextModel ... args) {
                    bus.getDataController().moveFeaturedListItem(args[0].getSource());
                    return null;
                }
            }.execute(m);
        }
    };

    public CardAdapter(PostTextList texts, ThemeController theme) {
        this.cards = texts;
        this.theme = theme;
    }

    public CardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        // just create a new view
        View v = View.inflate(parent.getContext(), R.layout.row_card, null);
        // The holder looks up its child views once here, so every later bind reuses them.
        CardViewHolder vh = new CardViewHolder(v);
        vh.root.setOnClickListener(itemClickListener);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    public void bindCard(CardViewHolder holder, int pos) {
        PostTextModel m = cards.get(pos);
        holder.root.setTag(m);
        holder.titleView.setText(m.getText());

        // Clearing the bitmap first stops a recycled holder from showing the previous card's
        // thumbnail while the new image loads.
        holder.thumbView.setImageBitmap(null);
        ImageLoaderHelper.showImageWith(holder.thumbView, m.getKey(), ImageCacheManager.getDefaultImageOptions());

        // The theme is read again on every bind, so a change to listTheme shows when the card is
        // next rebound.
        this.applyCardTheme(holder.root.getContext(), holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindCard((CardViewHolder)holder, pos);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    private void applyCardTheme(Context context, CardViewHolder holder) {
        Theme t = theme.listTheme;
        holder.titleView.setTextColor(context.getResources().getColor(t.getCardTextColor()));
        holder.titleView.setBackgroundResource(t.getCardTextBackground());
    }
}
