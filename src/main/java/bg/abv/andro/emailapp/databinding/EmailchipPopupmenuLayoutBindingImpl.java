/*
 * Concrete binding for the emailchip popup layout: it finds the five views once at construction
 * and hands them to the superclass. The layout has no bound expressions, so a rebind only clears
 * the dirty state. Construction maps the views, tags the root, then marks everything dirty and
 * schedules a rebind, in that order.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bg.abv.andro.emailapp.R;

public class EmailchipPopupmenuLayoutBindingImpl extends EmailchipPopupmenuLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the
        // layout's root, so the four ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.email_stuff, 1);
        sViewsWithIds.put(R.id.email_name, 2);
        sViewsWithIds.put(R.id.email_address, 3);
        sViewsWithIds.put(R.id.remove_chip, 4);
    }

    public EmailchipPopupmenuLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns 5 slots, one for the root plus
        // one for each id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmailchipPopupmenuLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root FrameLayout in slot 0 becomes wrapper, and 0 local fields are tracked because
        // nothing in this layout is observable.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.wrapper.setTag(null);
        // Records this binding on the root view, so that later lookups of a binding from that view
        // return this object.
        setRootTag(root);
        // Runs last, so the first rebind sees a fully built binding.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag this layout defines; setting it replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Nothing is bound from expressions, so a rebind only resets the flags to 0, after
            // which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
