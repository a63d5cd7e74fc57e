package bg.abv.andro.emailapp.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import bg.abv.andro.emailapp.fragments.ComposeFragment;

public class AbvMsgComposeView extends LinearLayout {

    private ComposeFragment mCompose;

    public AbvMsgComposeView(Context context) {
        super(context);
    }

    public AbvMsgComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbvMsgComposeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposeFragment(ComposeFragment compose)
    {
        mCompose = compose;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean bHandled = true;
        // Only the release of BACK is taken over; the press and every other key go to the normal
        // dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (mCompose != null) {
                // when we go back from contacts view we only mark it as false and where we must stop
                // the keys events - here
                if (mCompose.isShowingContacts()) {
                    mCompose.setIsShowingContacts(false);
                    // Leaving the contacts view passes the key on, so the view under it still
                    // reacts to it.
                    bHandled = super.dispatchKeyEvent(event);
                } else {
                    // if we don't use contacts view, then let the back key stop the compose view
                    mCompose.closeComposeMessage();
                }
            } else {
                // Before setComposeFragment is called, BACK behaves like any other key.
                bHandled = super.dispatchKeyEvent(event);
            }
        } else {
            bHandled = super.dispatchKeyEvent(event);
        }

        // When compose is closed, true is returned without normal dispatch, so the key stops here.
        return bHandled;
    }
}
