/*
 * Keeps an ordered list of share-target keys, plus one selected key with its app icon.
 * updateSelection rebuilds the list as the included keys first, then the chosen key, then the
 * remaining old keys in their former order, skipping duplicates; it selects the key unless that
 * key is excluded. selectKey sets the selection only when the key resolves to an activity that can
 * take a share intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetChooser {

    private Context context;
    private ArrayList<String> keys;
    private List<String> includedKeys;
    private List<String> excludedKeys;
    private String selectedKey;
    private Drawable selectedIcon;

    public ShareTargetChooser(Context context, List<String> keys) {
        this.context = context;
        this.keys = new ArrayList<String>(keys);
        // Called with null, so the list starts as the included keys, still unset here, followed by
        // the given keys without duplicates.
        updateSelection(null);
    }

    public void setIncludedKeys(List<String> keys) {
        this.includedKeys = keys;
    }

    public void setExcludedKeys(List<String> keys) {
        this.excludedKeys = keys;
    }

    public void selectKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            Intent intent = IntentUtils.createShareIntent("", "");
            // Accepts keys written as "package:activity" as well as "package/activity" by turning
            // every colon into a slash before parsing.
            intent.setComponent(ComponentName.unflattenFromString(key.replace(":", "/")));
            if (IntentUtils.isResolvable(context, intent)) {
                selectedKey = key;
                loadSelectedIcon(key);
            }
        }
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public boolean updateSelection(String key) {
        ArrayList<String> keysNext = new ArrayList<String>();
        // Add Included keys
        if (includedKeys != null) {
            keysNext.addAll(includedKeys);
        }
        boolean changed = false;
        // A null key changes only the order, never the selection.
        if (key != null) {
            // Make sure the key is listed
            if (!keysNext.contains(key)) {
                keysNext.add(key);
            }
            // If not excluded and no match to old value, select
            if (!(excludedKeys != null && excludedKeys.contains(key))) {
                if (!(TextUtils.equals(selectedKey, key))) {
                    selectedKey = key;
                    loadSelectedIcon(selectedKey);
                    changed = true;
                }
            }
        }
        // Add other keys in order of set
        for (String oldKey : keys) {
            if (!keysNext.contains(oldKey)) {
                keysNext.add(oldKey);
            }
        }
        keys = keysNext;
        return changed;
    }

    private void loadSelectedIcon(String key) {
        if (key != null) {
            // A key without a slash names only a package. Otherwise the first two parts are the
            // package and class, and anything after a second slash is ignored.
            String [] parts = key.split("/");
            if (parts.length == 1) {
                this.selectedIcon = AppIconLoader.loadIcon(context.getPackageManager(), parts[0], null);
            } else if (parts.length >= 2) {
                this.selectedIcon = AppIconLoader.loadIcon(context.getPackageManager(), parts[0], parts[1]);
            }
        }
    }

}
