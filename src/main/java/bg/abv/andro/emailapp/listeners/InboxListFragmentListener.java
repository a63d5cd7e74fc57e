package bg.abv.andro.emailapp.listeners;

/**
 * A callback that receives a loaded adapter of type T and a flag to save folder state.
 */
public interface InboxListFragmentListener<T> {
    void onMessagesLoaded(T adapter, boolean saveCurrentFolderState);
}
