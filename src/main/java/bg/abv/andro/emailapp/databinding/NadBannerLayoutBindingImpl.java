/*
 * Concrete binding for the banner layout. A static table maps each view id to a slot in the array
 * that mapBindings fills while walking the inflated hierarchy. The constructor casts those slots
 * into the parent's typed fields. The layout has no variables or observable fields, so setVariable
 * reports success for any id, onFieldChange ignores every change, and executeBindings only clears
 * the dirty flag. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * the instance lock, which shows whether a rebind is still queued.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public class NadBannerLayoutBindingImpl extends NadBannerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Slot numbers start at 1 because slot 0 holds the root RelativeLayout, which is not
        // listed here. The eleven slots match the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.front, 1);
        sViewsWithIds.put(R.id.nad_checkLayout, 2);
        sViewsWithIds.put(R.id.nad_image, 3);
        sViewsWithIds.put(R.id.nad_reply_img, 4);
        sViewsWithIds.put(R.id.nad_date, 5);
        sViewsWithIds.put(R.id.nad_attachViewFrame, 6);
        sViewsWithIds.put(R.id.nad_attachView, 7);
        sViewsWithIds.put(R.id.nad_abv_system_icon, 8);
        sViewsWithIds.put(R.id.nad_from_txt, 9);
        sViewsWithIds.put(R.id.nad_subject_txt, 10);
    }


    private final RelativeLayout mboundView0;


    /**
     * It starts with all bits set, then invalidateAll in the constructor narrows it to the single
     * flag 0x1 this binding uses.
     */
    private long mDirtyFlags = -1;


    public NadBannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NadBannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings used. setRootTag then
        // records this binding on the root view so it can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so resetting the flag is the whole pass, and
            // hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
