/*
 * Checks the local store behind the lists and the session with no backend, after AppManager.init
 * as the program starts it. One test saves list pages and reads them back by list, group and
 * level; the other seals a session and restores it, readable or not.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Key;

/** The local store behind the lists and the session, as the program starts it. */
@RunWith(RobolectricTestRunner.class)
public class DataControllerTest {
    private DataController data;

    @Before
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().init(app);
        data = AppManager.getInstance().getDataController();
    }

    /**
     * Builds a list item whose created and updated times both equal order, so order alone sets its
     * place in the list.
     */
    private static GagListItem item(String id, long order) {
        Post post = new Post();
        post.postId = id;
        post.title = "Post " + id;
        post.tag = "[]";
        GagListItem item = new GagListItem();
        item.post = post;
        item.createdAt = order;
        item.updatedAt = order;
        return item;
    }

    @Test
    public void savedPageReadsBackInListOrderAndOnlyAtItsLevel() {
        // The posts are saved as b, a, c and must read back as a, b, c by their order values.
        data.saveGagList(1, "1", null, 2, new GagListItem[] {item("b", 2), item("a", 1), item("c", 3)});
        data.saveGagList(1, "1", null, 4, new GagListItem[] {item("d", 4)});

        Post[] page = data.getGagListPage(1, "1", null, 2, 10);
        assertEquals(3, page.length);
        assertEquals("a", page[0].postId);
        assertEquals("Post b", page[1].title);
        assertEquals("c", page[2].postId);
        // The level-4 item stays apart from the level-2 page, and list 3 holds none.
        assertEquals(1, data.getGagListPage(1, "1", null, 4, 10).length);
        assertEquals(0, data.getGagListPage(3, "1", null, 2, 10).length);
    }

    @Test
    public void restoreSessionKeepsAReadableSessionAndWipesAnUnreadableOne() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        Key key = settings.getSessionKey();
        // A session sealed with the stored session key.
        settings.setSessionData(CryptoUtils.encrypt("42|token-42", key));

        data.restoreSession();
        // Restoring keeps a session that decrypts, leaving its text unchanged.
        assertEquals("42|token-42", CryptoUtils.decrypt(settings.getEncryptedSession(), key));

        data.saveGagList(1, "1", null, 2, new GagListItem[] {item("x", 1)});
        // Session data that cannot be decrypted.
        settings.setSessionData("not a sealed session");
        data.restoreSession();
        // An unreadable session is wiped, and the saved list goes with it.
        assertNull(settings.getEncryptedSession());
        assertEquals(0, data.getGagListPage(1, "1", null, 2, 10).length);
        // The session key itself survives the wipe.
        assertNotNull(settings.getSessionKey());
    }
}
