/*
 * Caches a card row's root, title text and thumbnail image, looked up once in the constructor, so
 * CardAdapter.bindCard can fill them without searching the view tree again.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CardViewHolder extends RecyclerView.ViewHolder {
    View root;
    TextView titleView;
    ImageView thumbView;

    public CardViewHolder(View itemView) {
        super(itemView);

        this.root = itemView;
        this.titleView = (TextView) itemView.findViewById(R.id.card_text);
        this.thumbView = (ImageView) itemView.findViewById(R.id.card_thumb);
    }
}
