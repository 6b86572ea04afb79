package unnamed;

import android.content.Context;

/**
 * A fixed target of the share dialog that acts on the post itself (copy its link, save it): a tap
 * posts its event on the main bus, where the screen's post action handler takes it.
 */
public class PostEventTarget extends ResourceShareTarget {

    private final String key;
    private final Object event;

    public PostEventTarget(Context context, int labelRes, int iconRes, String key, Object event) {
        super(context, labelRes, iconRes);
        this.key = key;
        this.event = event;
    }

    @Override
    public void launch(Context context) {
        AppManager.getInstance().post(event);
    }

    @Override
    public String getKey() {
        return key;
    }
}
