/*
 * Builds the bottom banner view for a broadcast's banner part and reports taps to a
 * BannerListener. The constructor copies the text, image url, colors and auto-dismiss time;
 * createView inflates the layout, binds those values and schedules the timed dismiss. A tap on the
 * close button reports onClose, any other click reports onOpen, and the listener is then dropped
 * so each banner reports at most one tap. Subclasses supply how the image is loaded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;

public abstract class BroadcastBanner {
  BannerListener listener;
  ApiBroadcast broadcast;

  String actionText;
  String imageUrl;
  int dismissAfterMillis;

  Integer fontColor;
  Integer backgroundColor;

  public BroadcastBanner(ApiBroadcast broadcast, BannerListener listener) {
    this.broadcast = broadcast;
    this.listener = listener;

    // Both colors start at -1 and become null or a parsed color only when the banner part exists;
    // Color.parseColor throws on a string it cannot read.
    this.backgroundColor = -1;
    this.fontColor = -1;

    if (broadcast != null && broadcast.banner != null) {
      ApiBroadcastInfo banner = broadcast.banner;
      dismissAfterMillis = banner.dismissAfterTime;
      if (!TextUtils.isEmpty(banner.backgroundColor)) {
        backgroundColor = Color.parseColor(banner.backgroundColor);
      } else {
        backgroundColor = null;
      }

      if (!TextUtils.isEmpty(banner.fontColor)) {
        fontColor = Color.parseColor(banner.fontColor);
      } else {
        fontColor = null;
      }

      actionText = broadcast.banner.actionText1;
      imageUrl = broadcast.banner.imageUrl;
    }
  }

  public View createView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(getLayoutId(), null);
    bindViews(view);
    // dismissAfterMillis is multiplied by 1000 here, so a value of 5 posts the dismiss after 5000
    // ms; 0 disables the timer.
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
    return LayoutRes.rc_broadcast_banner;
  }

  private void bindViews(View view) {
    final ImageView bannerIcon = ViewFinder.findImageView(view, IdRes.banner_icon);
    final TextView bannerText = ViewFinder.findTextView(view, IdRes.banner_text);
    final ImageButton bannerClose = ViewFinder.findImageButton(view, IdRes.banner_close);

    loadImage(bannerIcon, imageUrl);
    bannerText.setText(actionText);

    view.setOnClickListener(clickListener);
    bannerClose.setOnClickListener(clickListener);

    // A null background color falls back to the rc_banner_background_color resource; a null font
    // color falls back to white.
    if (backgroundColor != null) {
      view.setBackgroundColor(backgroundColor);
    } else {
      view.setBackgroundColor(view.getResources().getColor(ColorRes.rc_banner_background_color));
    }

    if (fontColor != null) {
      bannerText.setTextColor(fontColor);
    } else {
      bannerText.setTextColor(Color.WHITE);
    }
  }

  /**
   * Does nothing once a click has cleared the listener, so a timer firing after a tap reports
   * nothing.
   */
  public void dismiss() {
    if (listener != null) {
      listener.onClose();
    }
  }

  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view.getId() == IdRes.banner_close) {
        if (listener != null) {
          listener.onClose();
        }
      } else {
        if (listener != null) {
          listener.onOpen();
        }
      }
      // Cleared after any click, so a second tap on either view is ignored.
      listener = null;
    }
  };

  public abstract void loadImage(ImageView imageView, String imageUrl);
}
