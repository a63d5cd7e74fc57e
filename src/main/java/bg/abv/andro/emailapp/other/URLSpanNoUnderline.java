/*
 * Link span that keeps URLSpan's click behavior but draws the text in a fixed color with no
 * underline; the color string is parsed again on each draw-state update.
 */
package bg.abv.andro.emailapp.other;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }
    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#1e930c"));
        ds.setUnderlineText(false);
    }
}
