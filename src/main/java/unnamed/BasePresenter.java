package unnamed;

import android.os.Bundle;

import com.evmevo.android.lib.lifecycle.LifecycleHook;

import java.util.ArrayList;
import java.util.List;

/**
 * A lifecycle hook that passes each lifecycle call on to the presenters added with addPresenter,
 * in the order they were added. Subclasses override the calls they need and call super.
 */
public class BasePresenter extends LifecycleHook {

    private final List<BasePresenter> presenters = new ArrayList<BasePresenter>();

    public void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (BasePresenter p : presenters) {
            p.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (BasePresenter p : presenters) {
            p.onStart();
        }
    }

    @Override
    public void onResume() {
        for (BasePresenter p : presenters) {
            p.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BasePresenter p : presenters) {
            p.onPause();
        }
    }

    @Override
    public void onStop() {
        for (BasePresenter p : presenters) {
            p.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter p : presenters) {
            p.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        for (BasePresenter p : presenters) {
            p.onDestroy();
        }
    }
}
