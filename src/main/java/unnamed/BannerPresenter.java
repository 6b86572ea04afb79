/*
 * Shows remote-config broadcasts over a host activity and takes them down again. A banner view is
 * added along the bottom of the activity's content view, while a poster is shown as a dialog
 * fragment. The fields container, bannerView and dismissing describe the one banner held at a
 * time. Taps on the banner arrive as open or close events on the event bus, and the presenter is
 * registered there only between onStart and onStop. Dismissal is either immediate or a fade, and
 * onStop and onDestroy both remove the banner at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evmevo.android.lib.lifecycle.LifecycleHook;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;
import com.evmevo.android.remoteconfig.ui.PosterDialogFragment;
import com.lordelio.android.app.otto.updatebanner.CloseBannerEvent;
import com.lordelio.android.app.otto.updatebanner.OpenBannerEvent;

public class BannerPresenter extends LifecycleHook {
  ViewGroup container;
  View bannerView;
  /**
   * True while a fade-out is running, so further animated dismiss calls do not start a second
   * fade.
   */
  boolean dismissing;
  /**
   * Used to open action urls from tap events; cleared in onDestroy.
   */
  Activity activity;

  /**
   * Shows the banner or poster that the remote config selects now (BroadcastSelector), if any,
   * and counts it as shown. The host screen calls it when it comes to the front.
   */
  public void showBroadcast(FragmentActivity activity) {
    this.activity = activity;
    RemoteConfig config = AppManager.getInstance().getRemoteConfig();
    ApiBroadcast broadcast = config.selectBroadcast();
    if (broadcast == null) {
      return;
    }
    if (BroadcastSelector.isBannerBroadcast(broadcast)) {
      showBanner(activity, new PosterImageLoader(broadcast));
    } else {
      showPoster(activity, new SafePosterImageLoader(broadcast));
    }
    // Runs after either show path returns, and showBannerIn swallows its own exceptions, so the
    // broadcast is marked shown in both cases.
    config.markShown(broadcast);
  }

  /**
   * A tap on a banner or poster opens its action url (and the banner goes).
   */
  @Subscribe
  public void onOpenBanner(OpenBannerEvent event) {
    // The banner fades out before the action url is opened; with a null activity, missing info or
    // an empty url only the dismissal happens.
    dismissAnimated();
    ApiBroadcastInfo info = BroadcastSelector.getBroadcastInfo(event.broadcast);
    if (activity != null && info != null && !TextUtils.isEmpty(info.actionUrl)) {
      try {
        // If no activity handles the url, startActivity throws and the exception is ignored.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.actionUrl)));
      } catch (Exception ex) {
      }
    }
  }

  @Subscribe
  public void onCloseBanner(CloseBannerEvent event) {
    dismissAnimated();
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.register(this);
  }

  public void showBanner(Activity activity, BroadcastBanner banner) {
    // android.R.id.content is the activity's content root, cast to ViewGroup so the banner can be
    // added to it.
    View parent = activity.findViewById(android.R.id.content);
    showBannerIn((ViewGroup) parent, banner);
  }

  public void showBannerIn(ViewGroup container, BroadcastBanner banner) {
    try {
      // Any banner already showing is removed without animation, so at most one banner is held at
      // a time.
      dismissView(false);
      this.container = container;
      this.bannerView = banner.createView(container.getContext());
      this.dismissing = false;
      FrameLayout.LayoutParams params = LayoutParamsFactory.createFrameParams();
      // Bottom gravity places the banner along the lower edge of the content view.
      params.gravity = Gravity.BOTTOM;
      container.addView(this.bannerView, params);
    } catch (Exception ex) {
    }
  }

  public void dismissAnimated() {
    dismissView(true);
  }

  /**
   * With animated false the view is removed and all state is reset now; with animated true the
   * view fades over 500 ms and is removed when the fade ends. Nothing happens if no banner is
   * held.
   */
  public void dismissView(boolean animated) {
    if (container != null && bannerView != null) {
      if (!animated) {
        container.removeView(bannerView);
        bannerView = null;
        container = null;
        dismissing = false;
      } else {
        // A second animated call during a running fade is ignored.
        if (!dismissing) {
          dismissing = true;
          Animation animation = new AlphaAnimation(1.0f, 0.0f);
          animation.setInterpolator(new AccelerateInterpolator());
          animation.setDuration(500);
          // Captured so the end callback can tell whether the same banner is still the current
          // one.
          final View fadingView = bannerView;
          animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
              try {
                // An immediate dismiss, or a new banner, may have run during the fade, so the view
                // is removed only if it is still the current one.
                if (bannerView != null && bannerView == fadingView) {
                  container.removeView(bannerView);
                  container = null;
                  bannerView = null;
                  dismissing = false;
                }
              } catch (Exception ex) {
              }
            }

            public void onAnimationRepeat(Animation animation) {
            }
          });
          bannerView.startAnimation(animation);
        }
      }
    }
  }

  public void showPoster(FragmentActivity activity, PosterBroadcast poster) {
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    PosterDialogFragment dialogFragment = new PosterDialogFragment();
    dialogFragment.setPoster(poster);
    // The tag "rc_poster" names the dialog in the fragment manager.
    dialogFragment.show(fragmentManager, "rc_poster");
  }

  @Override
  public void onStop() {
    super.onStop();
    // Matches the register in onStart, so open and close events stop arriving while the screen is
    // stopped.
    EventBus.unregister(this);
    dismissView(false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dismissView(false);
    // With the activity dropped, later open events skip startActivity.
    activity = null;
  }
}
