/*
 * Holds a CommentPresenter for a child presenter. attach stores it, then calls the onAttach hook,
 * which is empty here so subclasses can react.
 */
package unnamed;

public class CommentSectionHolder extends BasePresenter {
    private CommentPresenter presenter;
    
    public void setPresenter(CommentPresenter presenter) {
        this.presenter = presenter;
    }
    
    public CommentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Sets the presenter, then calls onAttach.
     */
    public void attach(CommentPresenter presenter) {
        setPresenter(presenter);
        onAttach();
    }

    public void onAttach() {
    }
}
