/*
 * Builds a clickable launch-image view for a broadcast and reports to a BroadcastListener. A tap
 * calls onOpen with the broadcast, and a timer calls onClose after the launch image's dismiss
 * time. Subclasses supply the layout, find the image view and bind the image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public abstract class LaunchImageBroadcast implements View.OnClickListener {
  private ApiBroadcast broadcast;

  BroadcastListener listener;

  public LaunchImageBroadcast(ApiBroadcast broadcast, BroadcastListener listener) {
    this.broadcast = broadcast;
    this.listener = listener;
  }

  public View createView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(getLayoutId(), null);
    ImageView imageView = findImageView(view);

    bindImage(imageView, broadcast);
    imageView.setOnClickListener(this);

    // broadcast.launch_image must be non-null; a dismissAfterTime of 2 gives 2000 ms, and 0 or a
    // negative value falls back to 3000 ms.
    long delay = broadcast.launch_image.dismissAfterTime * 1000;
    if (delay <= 0) {
      delay = 3000L;
    }

    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          // Runs even if the image was tapped first, since the listener is never cleared.
          listener.onClose();
        }
      }
    }, delay);

    return view;
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onOpen(broadcast);
    }
  }

  protected abstract int getLayoutId();

  protected abstract ImageView findImageView(View view);

  protected abstract void bindImage(ImageView imageView, ApiBroadcast broadcast);
}
