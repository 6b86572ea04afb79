/*
 * Loader for one user's posts; each request bundle it sends carries the user id next to the scope
 * key.
 */
package unnamed;

import android.os.Bundle;

public class UserPostListLoader extends PostListLoader {

    private String userId;

    public UserPostListLoader(PostListState source, PostListDataManager dataManager, Bus listener, String userId) {
        super(source, dataManager, listener);
        this.userId = userId;
    }

    @Override
    protected Bundle createScopeBundle() {
        // Builds a fresh bundle instead of calling the parent's, so the scope key has to be set
        // here too.
        Bundle bundle = new Bundle();
        bundle.putString("scope", getScopeKey());
        bundle.putString("user_id", userId);
        return bundle;
    }
}
