/*
 * Shows the session's folders, keyed by folder id, with a per-row icon that opens a popup of
 * folder actions. Row order comes from a copy of the folder list's key set minus the search
 * folder, rebuilt whenever notifyDataSetChanged runs. Each position maps to a folder id that
 * getItem resolves through the session. Rename, empty and delete choices from the popup go to the
 * IFolderActions callback given at construction, and the popup is dismissed after each one.
 */
package bg.abv.andro.emailapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvPopDialog;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.session.AbvSession;

import java.util.ArrayList;

public class FolderListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ViewHolder viewHolder;
    /**
     * Position-to-folder-id list, rebuilt by updateKeySet; it is static, so every instance shares
     * it.
     */
    static ArrayList<Long> folderArray;
    private IFolderActions mFolderActionsCallback;
    AbvPopDialog abvPopDialog = null;
    View popContent = null;
    /**
     * Last ViewGroup passed to getView, used as the parent when the popup is shown.
     */
    View parent = null;

    /**
     * Implemented by the screen that owns the list; the adapter only forwards the chosen folder
     * and never changes folders itself.
     */
    public interface IFolderActions {
        void updateListView();
        void renameFolder(FolderItem folder);
        void emptyFolder(FolderItem folder);
        void deleteFolder(FolderItem folder);
    }

    /**
     * updateKeySet runs before getCount can be called. The inflater comes from the session
     * context, which must be an Activity or the cast fails.
     */
    public FolderListAdapter(IFolderActions fragment){
        mFolderActionsCallback = fragment;
        updateKeySet();
        inflater = ((Activity) AbvSession.getContext()).getLayoutInflater();
        abvPopDialog = new AbvPopDialog();
    }

    @Override
    public int getCount() {
        return folderArray.size();
    }

    @Override
    public Object getItem(int i) {
        return AbvSession.getSession().foldersList.getFolder(getItemId(i));
    }

    @Override
    public long getItemId(int i) {
        return folderArray.get(i);
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        parent = viewGroup;
        // New rows cache their icon frame and title in a ViewHolder stored as the tag, and
        // recycled rows read them back, avoiding repeated findViewById calls.
        if(view == null){
            this.viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.folder_list_item, viewGroup, false);
            this.viewHolder.iconFrame = (FrameLayout) view.findViewById(R.id.icon);
            this.viewHolder.title = (TextView) view.findViewById(R.id.title);

            view.setTag(viewHolder);
        } else {
            this.viewHolder = (ViewHolder) view.getTag();
        }

        final FolderItem folder = (FolderItem) getItem(i);
        // An id with no matching folder in the session hides the row instead of binding it.
        if(folder == null){
            view.setVisibility(View.GONE);
            return view;
        }
        view.setVisibility(View.VISIBLE);

        this.viewHolder.title.setText(folder.getName());
        this.viewHolder.title.setTextColor(ContextCompat.getColor(AbvSession.getContext(), R.color.gray_text1));
        this.viewHolder.iconFrame.setVisibility(View.VISIBLE);
        // Every bind resets row and icon visibility, color and background, because recycled rows
        // keep the values from their last folder.
        this.viewHolder.iconFrame.setTag(viewHolder);
        view.setBackgroundResource(R.color.white);

        // The user-section id is a pseudo-folder drawn as a separator. It gets a gray title on
        // dirty_white, and its icon is INVISIBLE, so it still takes space.
        if(folder.getId() == Constants.FOLDER_USER_SECTION){
            //separator line
            this.viewHolder.title.setTextColor(ContextCompat.getColor(AbvSession.getContext(), R.color.gray_text1));
            view.setBackgroundResource(R.color.dirty_white);
            this.viewHolder.iconFrame.setVisibility(View.INVISIBLE);
        } else {
            // The listener looks the folder up again by position at click time, so it acts on
            // whatever folder holds that position when tapped.
            this.viewHolder.iconFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FolderItem folderItem = (FolderItem) getItem(i);
                    ImageView anchor = v.findViewById(R.id.actions_popup);
                    showPopup(anchor, folderItem);
                }
            });
        }

        // setPadding takes pixels: non-default folders get a 48px left indent and default folders
        // 8px.
        if(!folder.isDef()){
            this.viewHolder.title.setPadding(48, 2, 0, 0);
        } else {
            this.viewHolder.title.setPadding(8, 2, 0, 0);
        }

        return view;
    }

    /**
     * The key list is rebuilt before notifying, so getCount and getItemId match the session's
     * current folders on the next layout.
     */
    @Override
    public void notifyDataSetChanged() {
        updateKeySet();
        super.notifyDataSetChanged();
    }

    private void updateKeySet() {
        folderArray = new ArrayList<>(AbvSession.getSession().foldersList.getKeySet());
        // Long.valueOf makes remove match by value; an int argument would remove by index instead.
        folderArray.remove(Long.valueOf(Constants.FOLDER_SEARCH_ID));
    }

    static class ViewHolder {
        FrameLayout iconFrame;
        TextView title;
    }

    private void showPopup(final View anchor, final FolderItem folderItem){
        // A tap while the popup is open does nothing; otherwise a fresh content view is inflated
        // for the tapped folder.
        if(!abvPopDialog.isShowing()){
            popContent = inflater.inflate(R.layout.folders_popup_actions,null, false);

            // Default folders can only be emptied, so rename and delete are hidden for them.
            if(folderItem.isDef()){
                popContent.findViewById(R.id.menu_folder_rename).setVisibility(View.GONE);
                popContent.findViewById(R.id.menu_folder_delete).setVisibility(View.GONE);
            } else {
                popContent.findViewById(R.id.menu_folder_rename).setVisibility(View.VISIBLE);
                popContent.findViewById(R.id.menu_folder_delete).setVisibility(View.VISIBLE);
            }

            popContent.findViewById(R.id.menu_folder_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFolderActionsCallback.renameFolder(folderItem);
                    abvPopDialog.dismiss();
                }
            });

            popContent.findViewById(R.id.menu_folder_empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFolderActionsCallback.emptyFolder(folderItem);
                    abvPopDialog.dismiss();
                }
            });

            popContent.findViewById(R.id.menu_folder_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFolderActionsCallback.deleteFolder(folderItem);
                    abvPopDialog.dismiss();
                }
            });
            abvPopDialog.setContentView(popContent);
            abvPopDialog.show(anchor, parent);
        }
    }

    /**
     * Does nothing when no popup is showing.
     */
    public void dismissPopup(){
        if(!(abvPopDialog == null)) {
            if (abvPopDialog.isShowing()) {
                abvPopDialog.dismiss();
            }
        }
    }

    public boolean isPopupVisible(){
        if(abvPopDialog == null) return false;
        return abvPopDialog.isShowing();
    }
}
