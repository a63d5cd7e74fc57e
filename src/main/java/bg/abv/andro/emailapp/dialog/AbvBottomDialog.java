/*
 * A bottom sheet dialog whose window width is the pixel value given to the constructor, while its
 * height fills the parent.
 */
package bg.abv.andro.emailapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AbvBottomDialog extends BottomSheetDialog {

    /**
     * Only the three-argument constructor sets this; the others leave it at 0.
     */
    private int width = 0;

    public AbvBottomDialog(@NonNull Context context) {
        super(context);
    }

    public AbvBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public AbvBottomDialog(@NonNull Context context, int theme, int widthPixels) {
        super(context, theme);
        this.width = widthPixels;
    }

    protected AbvBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, once the window exists, so this size is applied on top of the
        // sheet's setup.
        getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
