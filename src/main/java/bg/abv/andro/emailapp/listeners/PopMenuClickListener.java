package bg.abv.andro.emailapp.listeners;

public interface PopMenuClickListener{
    /**
     * A callback that receives the clicked entry's index in the popup menu list.
     */
    public void onPopupItemClicked(int positionInMenuList);
}
