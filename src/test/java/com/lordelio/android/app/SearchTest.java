/*
 * Drives the search screen. The home screen's search button starts SearchActivity, and its intent
 * is read from the shadow and used to build the activity, since Robolectric records started
 * activities without running them. Each query goes through submit, which types it, fires the
 * search action and polls for up to 15 s until the expected text shows. The shown text joins every
 * visible non-edit TextView with the rows of the first visible ListView, rendered from its
 * adapter, so results scrolled off screen still count.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordelio.android.app.ui.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



/** The search screen finds posts by words of their titles and says so when none match. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StandInTest {
    @Test
    public void searchFindsPostsByTitleWordsAndSaysWhenNoneMatch() throws Exception {
        Activity home = StartApp.launch();
        tap(home.findViewById(R.id.ab_search));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the search button starts an activity", next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        idle();

        // Two words, both in one title only ("A very long cat story"); "cat" alone is in three.
        String shown = submit(search, "Cat STORY", "A very long cat story");
        assertFalse(shown, shown.contains("Cat versus cucumber"));
        assertFalse(shown, shown.contains("My cat discovers the keyboard"));

        shown = submit(search, "cat", "Cat versus cucumber");
        assertTrue(shown, shown.contains("My cat discovers the keyboard") && shown.contains("A very long cat story"));
        assertFalse(shown, shown.contains("Pixel art sunset"));

        String none = search.getString(R.string.search_no_result);
        shown = submit(search, "zebra", none);
        // The no-result text must appear and no cat title may remain, so the earlier results were
        // replaced rather than kept under the message.
        assertFalse(shown, shown.contains("cat"));
    }

    /** Types the query into the action bar's search field, submits it, waits for {@code expected}. */
    private static String submit(Activity search, String query, String expected) throws Exception {
        EditText field = (EditText) search.findViewById(R.id.ab_search_field);
        assertTrue("the search screen shows its search field", field.isShown());
        field.setText(query);
        // Sends the search action to the field as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String shown = "";
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            View decor = search.getWindow().getDecorView();
            shown = texts(decor, new StringBuilder()).append(rows(decor)).toString();
            if (shown.contains(expected)) {
                break;
            }
        }
        assertTrue("'" + query + "' shows " + expected + ": " + shown, shown.contains(expected));
        return shown;
    }

    /** The texts of every row of the result list (rows off screen included). */
    private static String rows(View view) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) {
            ListView list = (ListView) view;
            StringBuilder out = new StringBuilder();
            // Calling getView with no recycled view builds each row afresh, including rows the
            // list has not laid out.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
            return out.toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                String r = rows(g.getChildAt(i));
                // Returns the first non-empty result, so only one list's rows are collected.
                if (!r.isEmpty()) {
                    return r;
                }
            }
        }
        return "";
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Edit fields are left out so the typed query itself can never satisfy the expected text.
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
        return out;
    }
}
