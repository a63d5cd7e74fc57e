/*
 * A base fragment for bottom sheets that keeps them from stretching across wide screens and opens
 * them fully. onCreateDialog sizes an AbvBottomDialog to the shorter screen side. After the view
 * is created, a one-shot layout listener switches the sheet to expanded once the sheet view
 * exists.
 */
package bg.abv.andro.emailapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bg.abv.andro.emailapp.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AbvBottomDialogFragment extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // With a 1080x1920 display, portrait gives 1080 and landscape (1920x1080) gives 1080 too,
        // so the sheet keeps its portrait width when rotated.
        final int width = Math.min(display.getWidth(), display.getHeight());
        return new AbvBottomDialog(getContext(), getTheme(), width);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                // design_bottom_sheet is the Material library's id for the sheet container inside
                // BottomSheetDialog.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                // Done inside a layout callback because the sheet container only has its size
                // after the first layout pass.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // IMPORTANT: make sure to remove the listener, otherwise it is called many many many times
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

}
