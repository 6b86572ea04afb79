/*
 * Builds the full-screen poster view for a broadcast's full_screen part and reports what the user
 * did. The constructor copies the texts, image url, colors and dismiss time; createView inflates
 * the layout, binds them and stores the listener that can dismiss the poster. A tap on the button
 * or the poster content calls onAction, marks actionTaken and dismisses, while the close button
 * only dismisses. notifyOpened then reports onClose once unless an action was taken, and
 * subclasses supply image loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;

public abstract class PosterBroadcast {
  private int dismissAfterMillis;

  private String imageUrl;
  private String title;
  private String message;
  private String buttonText;
  private PosterActionListener actionListener;
  private PosterListener2 listener;

  private Integer fontColor;
  private Integer backgroundColor;

  /**
   * Set by an action tap or by notifyOpened, so onClose is reported at most once and never after
   * an action.
   */
  boolean actionTaken = false;

  public PosterBroadcast(ApiBroadcast broadcast, PosterActionListener actionListener) {
    // Every field, the action listener included, is set only when the broadcast has a full_screen
    // part; an unreadable color string makes Color.parseColor throw.
    if (broadcast != null && broadcast.full_screen != null) {
      ApiBroadcastInfo info = broadcast.full_screen;
      imageUrl = info.imageUrl;
      title = info.actionText1;
      message = info.actionText2;
      buttonText = info.buttonText;
      dismissAfterMillis = info.dismissAfterTime;
      this.actionListener = actionListener;
      if (!TextUtils.isEmpty(info.backgroundColor)) {
        backgroundColor = Color.parseColor(info.backgroundColor);
      } else {
        backgroundColor = null;
      }

      if (!TextUtils.isEmpty(info.fontColor)) {
        fontColor = Color.parseColor(info.fontColor);
      } else {
        fontColor = null;
      }
    }
  }

  public View createView(Context context, PosterListener2 listener) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(getLayoutId(), null);
    bindViews(view, actionListener, listener);

    // dismissAfterMillis is multiplied by 1000, so 10 posts the dismiss after 10000 ms; 0 disables
    // the timer.
    if (dismissAfterMillis != 0) {
      view.postDelayed(new Runnable() {
        @Override
        public void run() {
          dismiss();
        }
      }, dismissAfterMillis * 1000);
    }

    return view;
  }

  public int getLayoutId() {
    return LayoutRes.rc_broadcast_poster;
  }

  private void bindViews(View view, final PosterActionListener actionListener, PosterListener2 listener) {
    // Stored so dismiss can reach it; dismiss has no effect until createView has run.
    this.listener = listener;
    View posterContent = ViewFinder.find(view, IdRes.poster_content);
    final ImageView posterImage = ViewFinder.findImageView(view, IdRes.poster_image);
    TextView posterText1 = ViewFinder.findTextView(view, IdRes.poster_text1);
    TextView posterText2 = ViewFinder.findTextView(view, IdRes.poster_text2);
    Button posterButton = ViewFinder.findButton(view, IdRes.poster_button);
    ImageButton posterClose = ViewFinder.findImageButton(view, IdRes.poster_close);
    loadImage(posterImage, imageUrl);
    posterText1.setText(title);
    posterText2.setText(message);

    // A null or empty button text hides the button.
    if (TextUtils.isEmpty(buttonText)) {
      posterButton.setVisibility(View.GONE);
    } else {
      posterButton.setVisibility(View.VISIBLE);
      posterButton.setText(buttonText);
    }

    // fontColor colors the button text, with white as the default.
    if (fontColor != null) {
      posterButton.setTextColor(fontColor);
    } else {
      posterButton.setTextColor(Color.WHITE);
    }

    Drawable buttonBackground = posterButton.getBackground();
    // The button background is tinted only when it is a GradientDrawable, with backgroundColor or
    // else the rc_button_color resource.
    if (buttonBackground != null && buttonBackground instanceof GradientDrawable) {
      if (backgroundColor != null) {
        ((GradientDrawable) buttonBackground).setColor(backgroundColor);
      } else {
        ((GradientDrawable) buttonBackground).setColor(view.getResources().getColor(ColorRes.rc_button_color));
      }
    }

    View.OnClickListener clickListener = createClickListener(actionListener, listener);
    posterButton.setOnClickListener(clickListener);
    posterContent.setOnClickListener(clickListener);
    posterClose.setOnClickListener(clickListener);
  }


  public void dismiss() {
    if (listener != null) {
      listener.dismissPoster();
      // Cleared here and by the click handler, so the timer's dismiss does nothing once the poster
      // has been dismissed.
      listener = null;
    }
  }

  public void notifyOpened() {
    if (!actionTaken && actionListener != null) {
      actionTaken = true;
      actionListener.onClose();
    }
  }

  public View.OnClickListener createClickListener(final PosterActionListener actionListener, final PosterListener2 listener) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both the button and the content area count as an action.
        if (v.getId() == IdRes.poster_button || v.getId() == IdRes.poster_content) {
          if (actionListener != null) {
            actionListener.onAction();
          }
          // Set even without an action listener, so notifyOpened stays silent afterwards.
          actionTaken = true;
          if (listener != null) {
            listener.dismissPoster();
            PosterBroadcast.this.listener = null;
          }
        } else if (v.getId() == IdRes.poster_close) {
          if (listener != null) {
            listener.dismissPoster();
            PosterBroadcast.this.listener = null;
          }
        }
      }
    };
  }

  public abstract void loadImage(ImageView imageView, String imageUrl);
}
