/*
 * Builds a text summary of six app settings, one "label: value" line each ending in a newline.
 * toString rebuilds it on each call, so it reads the settings as they are at that moment.
 */
package unnamed;

public class SettingsSummary
{
    AppManager settings = AppManager.getInstance();

    public StringBuilder buildSummary() {
        AppSettings appSettings = this.settings.getSettings();
        StringBuilder ret = new StringBuilder();
        ret.append("Dark theme: ").append(appSettings.isDarkTheme()).append("\n");
        ret.append("Long posts: ").append(!appSettings.isLongPostMode()).append("\n");
        ret.append("Remember position: ").append(appSettings.isRememberPosition()).append("\n");
        ret.append("Rotation lock: ").append(appSettings.isOrientationLocked()).append("\n");
        ret.append("Scroll with volume keys: ").append(appSettings.isVolumeKeysScroll()).append("\n");
        ret.append("Mp4 player: ").append(appSettings.isMp4PlayerEnabled()).append("\n");
        return ret;
    }

    @Override
    public String toString() {
        return this.buildSummary().toString();
    }
}
