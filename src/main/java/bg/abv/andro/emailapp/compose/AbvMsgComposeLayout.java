/*
 * Lays out the compose screen and routes the back key to the attached compose fragment. Releasing
 * back first closes an open contact list. Otherwise it hands the message to the fragment to
 * process instead of letting the key through.
 */
package bg.abv.andro.emailapp.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import bg.abv.andro.emailapp.fragments.ComposeFragment;

public class AbvMsgComposeLayout extends LinearLayout {
    private ComposeFragment mCompose;

    public AbvMsgComposeLayout(Context context) {
        super(context);
    }

    public AbvMsgComposeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbvMsgComposeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setComposeFragment(ComposeFragment compFragment) {
        mCompose = compFragment;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of back is handled here; the press and all other keys go to the normal
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {

            if (mCompose != null) {
                // While contacts are shown, back just clears that flag and still dispatches, so
                // the key's usual handling runs too.
                if (mCompose.isShowingContacts()) {
                    mCompose.setIsShowingContacts(false);
                    return super.dispatchKeyEvent(event);
                }
                // Consumed here, so back is not passed on; what processMessage(true) does with the
                // message is up to the fragment.
                mCompose.processMessage(true);
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
