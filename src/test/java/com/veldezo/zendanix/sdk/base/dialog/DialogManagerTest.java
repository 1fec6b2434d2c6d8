package com.veldezo.zendanix.sdk.base.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    static class FirstDialog extends BaseDialog {
        FirstDialog(Context context) {
            super(context);
        }

        @Override
        protected void initView() {
            setContentView(new TextView(getContext()));
        }
    }

    static class SecondDialog extends FirstDialog {
        SecondDialog(Context context) {
            super(context);
        }
    }

    @Test
    public void shownDialogsAreDismissedByTheirClassNameOrAllTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirstDialog first = new FirstDialog(activity);
        SecondDialog second = new SecondDialog(activity);
        first.show();
        second.show();

        DialogManager.getInstance().dismissDialog(SecondDialog.class.getSimpleName());
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());

        // a dismissed dialog is no longer held: showing it again registers it anew
        second.show();
        DialogManager.getInstance().dismissAllDialog();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }
}
