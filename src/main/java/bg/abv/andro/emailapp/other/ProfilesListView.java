/*
 * ListView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent and show every item without scrolling itself.
 */
package bg.abv.andro.emailapp.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ProfilesListView extends ListView {
    public ProfilesListView(Context context) {
        super(context);
    }

    public ProfilesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 gives a size that fits in the 30 bits MeasureSpec
        // keeps for size, letting the list grow as tall as its rows need.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Stores the measured height in the layout params, so the view must already have params or
        // this line throws.
        params.height = this.getMeasuredHeight();
    }
}
