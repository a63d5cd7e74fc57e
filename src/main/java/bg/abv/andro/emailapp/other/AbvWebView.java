package bg.abv.andro.emailapp.other;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Message body web view; AbvScrollView scrolls it horizontally while the scroll view itself keeps
 * the vertical scrolling.
 */
public class AbvWebView extends WebView {

    public AbvWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls by the given distance (positive dx = right), kept within the content width.
     */
    public void scrollViewBy(int dx, int dy) {
        // Content narrower than the view gives a negative difference, held at 0.
        int maxX = Math.max(0, computeHorizontalScrollRange() - getWidth());
        // With range 1500, width 1000, scrollX 400 and dx 200: maxX is 500 and 600 is cut to 500,
        // so the view scrolls by 100. dy is not limited.
        int newX = Math.min(Math.max(getScrollX() + dx, 0), maxX);
        scrollBy(newX - getScrollX(), dy);
    }
}
