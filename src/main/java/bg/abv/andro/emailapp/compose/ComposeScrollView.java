/*
 * Scroll view that, besides its own vertical scrolling, turns horizontal finger movement into
 * sideways scrolling of the embedded compose WebView.
 */
package bg.abv.andro.emailapp.compose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ComposeScrollView extends ScrollView {

    private float lastTouchX = 0;
    ComposeWebView webView;
    /**
     * True until the first move of a gesture has been seen. That move only records its X, so no
     * jump is made from the previous gesture's position.
     */
    boolean firstMove = true;

    public ComposeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE :
                if(!firstMove) {
                    // Scrolls by the finger's travel since the last move, e.g. going from x 200 to
                    // 150 gives scrollViewBy(50, 0), moving the content with the finger.
                    webView.scrollViewBy((int) (lastTouchX - ev.getX()), 0);
                }else {
                    firstMove = false;
                }
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_UP :
                firstMove = true;
                break;
        }

        // The event still reaches ScrollView, so vertical scrolling keeps working alongside the
        // sideways one.
        return super.onTouchEvent(ev);
    }

    public void setWebView(ComposeWebView webView) { this.webView = webView; }

}
