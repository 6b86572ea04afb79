package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.service.TaskQueueService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments library's CommentManager sends its commands to TaskQueueService (driven
 * here as the system would start it), which reads and writes the stand-in's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends BackendTestBase {
    private CommentManager manager;
    private TaskQueueService service;
    private final List<Intent> results = new ArrayList<>();
    private String url;

    @Before
    public void attached() throws Exception {
        // Logging in first makes posted comments belong to u1.
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        url = server.getBaseUrl() + "/gag/a1001";
        manager = new CommentManager();
        // The manager is attached to a bare activity before start, since it needs a host.
        manager.attach(Robolectric.buildActivity(Activity.class).get());
        manager.start();
        // The service is only created here; each command reaches it through runStartedCommand.
        service = Robolectric.buildService(TaskQueueService.class).create().get();
    }

    private IntentCallback collect() {
        return new IntentCallback() {
            // Each result is kept in order in the results list, which runStartedCommand reads by
            // index.
            @Override
            public void onResult(Intent intent) {
                results.add(intent);
            }
        };
    }

    /** Hands the service the intent the manager started it with, then waits for the result. */
    private Intent runStartedCommand() throws InterruptedException {
        // The manager's call only starts the service; this takes that started intent.
        Intent started = shadowOf((Application) app).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(TaskQueueService.class.getName(), started.getComponent().getClassName());
        int seen = results.size();
        // Every command is passed with start id 1.
        service.onStartCommand(started, 0, 1);
        long deadline = System.currentTimeMillis() + 10000;
        while (results.size() == seen && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no comment result within 10 s", results.size() > seen);
        // Returns the first result that arrived after the command.
        return results.get(seen);
    }

    @Test
    public void hotFetchStoresThePostsCommentsBestFirst() throws Exception {
        manager.getApi().fetchComments(url, 1, null, collect());
        assertTrue(runStartedCommand().getBooleanExtra("success", false));

        CommentListItem[] items = CommentDatabase.getInstance().getItems(url, 1, null);
        assertEquals(5, items.length); // the stand-in's 3 comments, and the first 2 replies of the first
        // The first stored item is the one with 10 likes.
        assertEquals(10, (int) items[0].getComment().getLikeCount());
        // Top-level comments must not rise in likes minus dislikes; replies, which have a parent
        // id, are skipped.
        int best = Integer.MAX_VALUE;
        for (CommentListItem item : items) {
            Comment c = item.getComment();
            if (c.getParentCommentId() == null) {
                int score = c.getLikeCount() - c.getDislikeCount();
                assertTrue(score <= best);
                best = score;
            }
        }
    }

    @Test
    public void aWrittenCommentReachesTheServerAsTheUsersAndIsMarkedSent() throws Exception {
        // The pending comment is created locally first; enqueue then sends it by its id.
        PendingCommentListItem pending = CommentDatabase.getInstance().createPendingComment(url, 1, 0, "Nice one", false, null, null);
        manager.getPostManager().enqueue(pending.getId(), collect());
        assertTrue(runStartedCommand().getBooleanExtra("success", false));

        // The server records u1 as having commented on this post's URL.
        assertTrue(server.getComments().commentedUrls("u1").contains(url));
        PendingCommentListItem sent = CommentDatabase.getInstance().getPendingItem(pending.getId());
        // The pending item's status turns to sent once the server accepts it.
        assertEquals(CommentDatabase.PENDING_SENT, (int) sent.getStatus());
        // The stored comment now carries the id the server gave it.
        assertNotNull(CommentDatabase.getInstance().getComment(sent.getComment().getId()).getCommentId());
    }
}
