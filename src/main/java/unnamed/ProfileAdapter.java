/*
 * Shows a user's profile header as the first row of a post list, then the wrapped
 * PostListAdapter's posts, then the loading footer. Positions work as in the other footer
 * adapters: type 1 is the header, 0 the footer, inner types are shifted by 2 and inner positions
 * are moved back by one. getView builds the header, and bindProfile fills it from the ApiUser, the
 * remote chat setting and the stored user id, then themes it from the list theme.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.app.model.api.ApiUser;
import com.lordelio.android.app.otto.StartChatAppEvent;

public class ProfileAdapter extends InfiniteFooterAdapter {

    private Bitmap placeholder;
    private ApiUser user;
    private Context context;
    private ThemeController theme;

    public ProfileAdapter(Context context, ThemeController theme, PostListAdapter innerAdapter, ApiUser user) {
        super(context, innerAdapter);
        this.user = user;
        this.context = context;
        this.theme = theme;
        placeholder = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_avatar_placeholder)).getBitmap();
        // Passes false through setInnerLoading to the wrapped renderer's setShowFooter.
        this.setInnerLoading(false);
    }

    @Override
    public int getCount() {
        // Example: with 4 posts there are 6 rows, so the header is at 0, the posts at 1 to 4 and
        // the footer at 5.
        return this.getDataCount() + 1 //profile
                + 1 // footer
                ;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getCount();

        if (position == 0) { // first
            return 1;
        }

        if (position == count - 1) { //last
            return 0;
        }

        return getWrappedAdapter().getItemViewType(position - 1) + 2;
    }

    @Override
    public int getViewTypeCount() {
        return getWrappedAdapter().getViewTypeCount() + 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView;

        int type = getItemViewType(position);

        if (type == 1) {
            // The header row is inflated and bound again on every call; the view passed in is not
            // reused for it.
            rowView = this.getInflater().inflate(R.layout.row_profile, null);

            ProfileViewHolder holder = new ProfileViewHolder();
            holder.header = rowView.findViewById(R.id.header);
            holder.body = rowView.findViewById(R.id.body);

            holder.nameView = (TextView) rowView.findViewById(R.id.tv_user_name);
            holder.aboutView = (TextView) rowView.findViewById(R.id.tv_user_about);
            holder.avatar = (ImageView) rowView.findViewById(R.id.iv_avatar);
            holder.divider = rowView.findViewById(R.id.row_divider);
            holder.chatButton = rowView.findViewById(R.id.chat);

            rowView.setTag(holder);

            // bindProfile finds the holder through the tag set just above, so the tag must be set
            // before this call.
            this.bindProfile(rowView);

        } else if (type == 0) {
            rowView = this.createFooterView(view, parent);
        } else {
            rowView = this.getInnerView(position - 1, view, parent);
        }

        return rowView;
    }

    public void bindProfile(View rowView) {

        // A null user or a missing holder leaves the row as inflated, with no text, avatar or
        // theme applied.
        if (user == null) return;

        ProfileViewHolder holder = (ProfileViewHolder) rowView.getTag();

        if (holder == null) return;

        // A null about becomes an empty string. Newlines are turned into <br/> because
        // Html.fromHtml treats a plain newline as whitespace.
        String aboutText = user.about == null ? "" : "" + user.about;
        aboutText = aboutText.replace("\n", "<br/>");
        holder.aboutView.setText(Html.fromHtml(aboutText));
        holder.nameView.setText(Html.fromHtml(this.user.fullName));

        holder.chatButton.setVisibility(View.GONE);

        // The button shows only when remote config enables chat and the stored settings user id
        // differs from this profile's id. Disabled chat and the user's own profile both keep it
        // hidden.
        if (! AppManager.getInstance().getRemoteConfig().isChatEnabled()) {
            holder.chatButton.setVisibility(View.GONE);

        } else if (DataController.getInstance().getSettings().userId.equals(user.userId)) {
            //our profile
            holder.chatButton.setVisibility(View.GONE);

        } else {
            // another's profile
            holder.chatButton.setVisibility(View.VISIBLE);
        }

        holder.chatButton.setOnClickListener(chatClickListener);

        // The avatar is loaded from the user's small avatar URL.
        ImageLoaderHelper.showImage(holder.avatar, this.user.avatarUrlSmall);
        this.applyProfileTheme(holder, theme.listTheme);
    }

    private View.OnClickListener chatClickListener = new View.OnClickListener() {

        public void onClick(View view) {
            AppManager.getInstance().post(new StartChatAppEvent());
        }
    };

    private void applyProfileTheme(ProfileViewHolder holder, Theme t) {
        holder.header.setBackgroundResource(t.getHeaderBackground());
        holder.body.setBackgroundResource(t.getBodyBackground());
        holder.nameView.setTextColor(context.getResources().getColor(t.getTitleTextColor()));
        holder.aboutView.setTextColor(context.getResources().getColor(t.getSubtitleTextColor()));
        holder.divider.setBackgroundResource(t.getDividerBackground());
    }

}
