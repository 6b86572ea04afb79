/*
 * Drives vote, report and delete through CacheManager as a logged-in user, then checks both the
 * server's BackendStore and the app's DataController. Setup logs in and loads list type 1, group
 * "1", so firstHot can read the first stored post. Each action is started and then awaited by its
 * command, whose reply carries a success flag the tests assert on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lordelio.android.stub.server.BackendStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Vote, report and delete through CacheManager, logged in as alice, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostActionsTest extends BackendTestBase {
    /**
     * The app's store of posts and list pages, read after each action.
     */
    private DataController data;
    private BackendStore store;

    @Before
    public void loggedInWithTheHotList() throws Exception {
        data = AppManager.getInstance().getDataController();
        store = server.getStore();
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        CacheManager.getInstance().loadPosts(1, "1", -1L, null);
        assertTrue(await(IntentTaskManager.COMMAND_POST_LIST).getBooleanExtra("success", false));
    }

    private String firstHot() {
        // The first entry of the stored Hot page loaded in setup. Indexing an empty page throws.
        return data.getGagListPage(1, "1", null, 2, 50)[0].postId;
    }

    @Test
    public void upAndDownVotesChangeTheCountsOnTheServerAndInTheStoredPost() throws Exception {
        String id = firstHot();
        // Counts are captured before voting, so the checks are relative to the seeded data.
        int up = store.post(id).upVoteCount, down = store.post(id).downVoteCount;

        CacheManager.getInstance().votePost(id, 1, -1L);
        assertTrue(await(CacheManager.COMMAND_VOTE_POST).getBooleanExtra("success", false));
        assertEquals(up + 1, store.post(id).upVoteCount);
        // Post keeps the up votes in downvoteCount and the down votes in commentCount (VoteTask).
        assertEquals(up + 1, data.getGagById(id).downvoteCount);
        // flags holds the user's own vote: 1 after an up vote, -1 after a down vote.
        assertEquals(1, data.getGagById(id).flags);

        CacheManager.getInstance().votePost(id, -1, -1L);
        assertTrue(await(CacheManager.COMMAND_VOTE_POST).getBooleanExtra("success", false));
        // Voting down after voting up replaces the earlier vote, so the up count returns to its
        // start while the down count rises by one.
        assertEquals(up, store.post(id).upVoteCount);
        assertEquals(down + 1, store.post(id).downVoteCount);
        assertEquals(down + 1, data.getGagById(id).commentCount);
        assertEquals(-1, data.getGagById(id).flags);
    }

    @Test
    public void aReportHidesThePostForTheReporterOnTheServerAndHere() throws Exception {
        String id = firstHot();
        CacheManager.getInstance().reportPost(id, 2, "list");
        assertTrue(await(CacheManager.COMMAND_REPORT_POST).getBooleanExtra("success", false));

        // The reporter's user id is looked up through the session of the stored auth hash.
        String alice = store.session(AppSettings.getInstance().getAuthHash()).userId;
        for (BackendStore.Post p : store.visibleTo(store.list("hot", "1"), alice)) {
            assertFalse(id.equals(p.id));
        }
        // User u2 still sees every post of the list, so the hiding applies only to the reporter.
        assertEquals(store.list("hot", "1").size(), store.visibleTo(store.list("hot", "1"), "u2").size());
        // The app marks the post force-hidden in list type 1, group "1".
        assertTrue(data.isGagForceHidden(1, "1", id));
    }

    @Test
    public void onlyOnesOwnPostIsDeletedOnTheServerAndHere() throws Exception {
        // Creates a post owned by the logged-in user, then reloads the list so the app stores it
        // too.
        String mine = store.addPost("Mine", "image", "1", "alice", true).id;
        CacheManager.getInstance().loadPosts(1, "1", -1L, null);
        await(IntentTaskManager.COMMAND_POST_LIST);
        // If the new post comes first, the second entry is taken instead, so theirs is never the
        // user's own post.
        String theirs = firstHot().equals(mine) ? data.getGagListPage(1, "1", null, 2, 50)[1].postId : firstHot();
        // The owner is changed on the server only, after the app has loaded the list.
        store.post(theirs).creator = "bob";

        CacheManager.getInstance().deletePost(theirs, -1L);
        // The refused delete replies with failure, and the post survives both on the server and in
        // the app's store.
        assertFalse(await(CacheManager.COMMAND_DELETE_POST).getBooleanExtra("success", true));
        assertNotNull(store.post(theirs));
        assertNotNull(data.getGagById(theirs));

        assertNotNull(data.getGagById(mine));
        CacheManager.getInstance().deletePost(mine, -1L);
        Intent reply = await(CacheManager.COMMAND_DELETE_POST);
        assertTrue(reply.getBooleanExtra("success", false));
        // A successful reply carries the deleted post's id.
        assertEquals(mine, reply.getStringExtra("post_id"));
        assertNull(store.post(mine));
        assertNull(data.getGagById(mine));
    }
}
