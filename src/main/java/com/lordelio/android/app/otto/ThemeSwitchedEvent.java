/*
 * Event carrying the darkMode boolean supplied to its constructor.
 */
package com.lordelio.android.app.otto;

public class ThemeSwitchedEvent {
    public boolean darkMode;
    public ThemeSwitchedEvent(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
