/*
 * A popup shown to the left of an anchor view and centred on it vertically, with a right-pointing
 * arrow aimed at the anchor. It opens only when the whole anchor is on screen. If the anchor is
 * partly hidden, an open popup is closed. When the centred popup would stick out of the parent's
 * visible area, it is shifted to line up with the anchor's top or bottom, and the arrow's top
 * margin moves to match. The content view must be set beforehand and hold an arrow_right image
 * inside a RelativeLayout.
 */
package bg.abv.andro.emailapp.dialog;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import bg.abv.andro.emailapp.R;

public class AbvPopDialog extends PopupWindow {

    public void show(View anchor, View parent) {
        Rect rect = new Rect();
        boolean isVisible = false;
        // Returns true if any part of the anchor is visible and fills rect with that part in
        // screen coordinates.
        boolean isPartlyVisible = anchor.getGlobalVisibleRect(rect);

        // The anchor counts as fully visible only when its visible rect is as large as the anchor
        // itself.
        if (isPartlyVisible && ((anchor.getHeight() == rect.height()) && anchor.getWidth() == rect.width()))
            isVisible = true;
        else if (this.isShowing())
            this.dismiss();

        // A call while the popup is already open changes nothing.
        if (isVisible && !this.isShowing()) {
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setClippingEnabled(false);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Measuring with UNSPECIFIED gives the natural sizes before the popup is shown, when
            // nothing is laid out yet.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            getContentView().measure(unspecified, unspecified);
            anchor.measure(unspecified, unspecified);

            ImageView rightArrow = getContentView().findViewById(R.id.arrow_right);
            RelativeLayout.LayoutParams rightArrowLayoutParams = (RelativeLayout.LayoutParams) rightArrow.getLayoutParams();
            int sizeOfArrow = rightArrowLayoutParams.width / 2;
            // Centres the arrow: for content 200 high and an arrow 20 wide, the top margin is 100
            // - 10 = 90.
            rightArrowLayoutParams.topMargin = getContentView().getMeasuredHeight() / 2 - sizeOfArrow;

            // This is how far the popup is lifted above the anchor's bottom. With anchor 40 and
            // content 200 it is 100 + 20 = 120, so the popup's middle lands on the anchor's
            // middle.
            int pophight = getContentView().getMeasuredHeight() / 2 + anchor.getMeasuredHeight() / 2;

            Rect parentRect = new Rect();
            parent.getGlobalVisibleRect(parentRect);

            Rect selfRect = new Rect();
            getContentView().getGlobalVisibleRect(selfRect);

            int popupBottom = rect.top + anchor.getMeasuredHeight() / 2 + getContentView().getMeasuredHeight() / 2;
            // Predicted screen edges of the centred popup; with the numbers above, the top is
            // rect.top - 80 and the bottom is rect.top + 120.
            int popupTop = rect.top - (getContentView().getMeasuredHeight() / 2 - anchor.getMeasuredHeight() / 2);
            if (popupTop < parentRect.top) {
                // This subtracts the 80-pixel overflow: 120 becomes 40, the anchor height, so the
                // popup's top lines up with the anchor's top. The arrow goes to the anchor's
                // middle, 20 - 10 = 10, and is clamped at 0.
                pophight = pophight - (rect.top - popupTop);
                rightArrowLayoutParams.topMargin = anchor.getMeasuredHeight() / 2 - sizeOfArrow;
                rightArrowLayoutParams.topMargin = rightArrowLayoutParams.topMargin >= 0 ? rightArrowLayoutParams.topMargin : 0;
            }

            if (popupBottom > parentRect.bottom) {
                // rect.bottom - popupBottom is -80 here, so the lift grows to 200, the content
                // height, and the popup's bottom lines up with the anchor's bottom. This branch
                // runs after the top check, so its arrow margin wins if both apply.
                pophight = pophight - (rect.bottom - popupBottom);
                rightArrowLayoutParams.topMargin = getContentView().getMeasuredHeight() - (anchor.getMeasuredHeight() / 2 + sizeOfArrow);
                // Keeps the whole arrow inside the content: its top margin plus its height may not
                // pass the content height.
                if ((rightArrowLayoutParams.topMargin + rightArrow.getMeasuredHeight()) > getContentView().getMeasuredHeight())
                    rightArrowLayoutParams.topMargin = getContentView().getMeasuredHeight() - rightArrow.getMeasuredHeight();
            }

            rightArrow.setLayoutParams(rightArrowLayoutParams);
            // showAsDropDown puts the popup's left edge at the anchor's left edge plus the x
            // offset. Subtracting the content width puts the popup's right edge at the anchor's
            // left, and the negative y offset raises it by pophight.
            this.showAsDropDown(anchor, -getContentView().getMeasuredWidth(), pophight * -1);
        }
    }

}
