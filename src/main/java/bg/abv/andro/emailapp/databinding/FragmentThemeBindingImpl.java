/*
 * Concrete binding for the theme layout. It locates the six views that have ids, plus the root
 * LinearLayout, in one pass over the view tree and hands them to the abstract parent. The layout
 * has no variables or observed fields, so the rebind cycle only toggles a dirty flag: the
 * constructor calls invalidateAll, which sets the flag and requests a rebind, and executeBindings
 * later clears it. mDirtyFlags is read and written only inside blocks synchronized on the binding.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bg.abv.andro.emailapp.R;

public class FragmentThemeBindingImpl extends FragmentThemeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.dark goes to slot
        // 4, and the constructor passes bindings[4] as the dark argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.light_holder, 1);
        sViewsWithIds.put(R.id.light, 2);
        sViewsWithIds.put(R.id.dark_holder, 3);
        sViewsWithIds.put(R.id.dark, 4);
        sViewsWithIds.put(R.id.system_holder, 5);
        sViewsWithIds.put(R.id.system, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: slot 0 holds the root and slots 1 to 6 are filled through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor: dark, darkHolder, light,
        // lightHolder, system, systemHolder, which are slots 4, 3, 2, 1, 6 and 5.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag used during mapping is cleared, then the root is tagged with this binding, so a
        // later bind on the same root returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks the base class to run executeBindings later, and until then
        // hasPendingBindings reports true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every call returns true whatever id is passed.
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
            // No expressions need evaluating, so resetting the flag to 0 is the whole binding
            // pass.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
