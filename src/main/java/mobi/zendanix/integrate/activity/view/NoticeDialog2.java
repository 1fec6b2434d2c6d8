package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A notice: its title, its text and "知道了". */
public class NoticeDialog2 extends AlertDialog {
    public NoticeDialog2(Activity activity, String title, String msg) {
        super(activity);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
