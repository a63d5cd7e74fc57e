/*
 * Concrete binding for the filter picker layout that pushes the filterName string into the
 * layout's text view. Setting the name, either directly or through setVariable with id 4, stores
 * it, raises a dirty bit and schedules a rebind. executeBindings later takes the bits and clears
 * them under a lock, then writes the text if any relevant bit was set. invalidateAll forces that
 * write even when no name was ever set.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bg.abv.andro.emailapp.R;

public class FilterPickerViewHolderBindingImpl extends FilterPickerViewHolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only arrow has an id, so it takes slot 2; slot 0 is the root linear layout and slot 1
        // the text view, both found through their binding tags.
        sViewsWithIds.put(R.id.arrow, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FilterPickerViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots in all: root, text view and arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterPickerViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags now that the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view, so lookups of a binding by that view return this
        // object.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) means "rebind everything". It also passes the 0x3 test in
                // executeBindings, so the text is written once, with a null name, even if
                // setFilterName is never called.
                mDirtyFlags = 0x2L;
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
    /**
     * Returns false for any id other than 4 and leaves the binding unchanged in that case.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the generated id of the filterName variable
        if (4 == variableId) {
            // The cast throws ClassCastException if the value passed for id 4 is not a String.
            setFilterName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterName(@Nullable String FilterName) {
        this.mFilterName = FilterName;
        synchronized(this) {
            // Bit 0 marks the name as changed; OR keeps any bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding about id 4 at once, before
        // the text view itself refreshes.
        notifyPropertyChanged(4);
        // Only schedules work; the text view changes later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setFilterName that runs during this
            // rebind leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String filterName = mFilterName;

        // Example: after only setFilterName, 0x1 & 0x3 = 0x1; after invalidateAll, 0x2 & 0x3 =
        // 0x2. Both cases write the text, and 0 skips the write.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, filterName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterName
        flag 1 (0x2L): null
    flag mapping end*/
}
