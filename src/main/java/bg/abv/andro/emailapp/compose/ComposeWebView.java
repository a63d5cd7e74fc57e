/*
 * WebView for the compose editor that works with an enclosing ScrollView. It switches its own
 * height between filling the scroll view and wrapping its content. When it grows while focused, it
 * scrolls the scroll view along with it.
 */
package bg.abv.andro.emailapp.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ScrollView;

public class ComposeWebView extends WebView {

    ScrollView myScroll;

    public ComposeWebView (Context context) {
        super(context);
    }

    public ComposeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {

        // Content no taller than the scroll view fills it, while taller content wraps so the
        // scroll view can scroll it. setScrollView must be called before the first size change.
        if (h <= myScroll.getHeight()) {
            this.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        } else {
            this.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }

        super.onSizeChanged(w, h, ow, oh);

        if (myScroll != null) {
            // E.g. a height change from 600 to 640 with focus scrolls the outer view down by 40
            // pixels.
            int dw = w - ow;
            int dh = h - oh;
            if (hasFocus()) {  // scroll by the size change to keep the focused editor in view
                myScroll.scrollBy(dw, dh);
            }
        }
    }

    public void setScrollView(ScrollView sv) {
        myScroll = sv;
    }

    /**
     * Clamps at the left edge: with scrollX 30 and x -50 it scrolls by -30, landing at 0. No
     * right-edge limit is applied here.
     */
    public void scrollViewBy(int x, int y) {
        if ((getScrollX() + x) < 0) {
            scrollBy(getScrollX() * (-1), y);
        } else {
            scrollBy(x, y);
        }
    }
}
