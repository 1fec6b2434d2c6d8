/*
 * A Dialog base that stores one DialogClickListener with confirm and cancel callbacks; nothing in
 * this class invokes it, so subclasses read the protected field and decide when to call it.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Dialog;
import android.content.Context;

public class ListenerDialog extends Dialog
{
    public interface DialogClickListener
    {
	void onConfirm(Dialog dialog);

	void onCancel(Dialog dialog);
    }

    protected DialogClickListener listener;

    public ListenerDialog(Context context)
    {
	super(context);

	// Both constructors let a touch outside the window cancel the dialog.
	setCanceledOnTouchOutside(true);
    }

    public ListenerDialog(Context context, int theme)
    {
	super(context, theme);

	setCanceledOnTouchOutside(true);
    }

    public void setListener(DialogClickListener dialogClicklListener)
    {
	this.listener = dialogClicklListener;
    }

    public DialogClickListener getListener()
    {
	return listener;
    }

}
