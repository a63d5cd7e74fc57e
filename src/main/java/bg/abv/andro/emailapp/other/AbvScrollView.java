package bg.abv.andro.emailapp.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Application Scroll view for integrating the ability to scroll
 * left and right and use the WebView browsers functions.
 * In this case we have used to scroll the emails content
 */
public class AbvScrollView extends ScrollView
{
    AbvWebView abvWebView; // webview to perform the scrolling
    /**
     * Last x position of the finger during the current gesture, in pixels.
     */
    private float lastTouchX = 0.0F;
    boolean firstMove = true;

    public void setAbvWebView(AbvWebView abvWebView) {
        this.abvWebView = abvWebView;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (focused instanceof AbvWebView) {
            return; // stops the scroll view from scrolling back up to the top
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // new gesture: the next move only records the start position
                firstMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // scroll the webview horizontally by the distance since the last move
                if (! firstMove) {
                    // Finger moving left lowers x, so dx is positive and the web view scrolls
                    // right; e.g. last x 300, now 280, gives dx 20.
                    int dx = (int) (lastTouchX - ev.getX());
                    // Assumes setAbvWebView was called before any touch, since the field starts
                    // null.
                    abvWebView.scrollViewBy(dx, 0);
                } else {
                    // The first move of a gesture only records the position, so the view does not
                    // jump by the distance from an old gesture.
                    firstMove = false;
                }
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                firstMove = true;
                break;
        }
        // Vertical scrolling is still handled by the ScrollView itself.
        return super.onTouchEvent(ev);
    }

    public AbvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
