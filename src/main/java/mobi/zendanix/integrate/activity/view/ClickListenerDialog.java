/*
 * Dialog base class that only stores two optional sets of callbacks, one for link, option and
 * dismiss events and one for install choices, in protected fields that subclasses read to report
 * user actions.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Dialog;
import android.content.Context;

public class ClickListenerDialog extends Dialog {

	public interface OnDialogClickListener {
		public void onLinkClick(Dialog dialog, String website);

		public void onOptionChanged(Dialog dialog, boolean isChecked);

		public void onDismiss(Dialog dialog);
	}

	public interface OnInstallClickListener {
		public void onInstallAccepted(Dialog dialog);

		public void onInstallRejected(Dialog dialog);

		public void onInstallCancelled(Dialog dialog);
	}

	/**
	 * These are null until a setter is called; nothing in this class invokes either listener.
	 */
	protected OnDialogClickListener dialogListener;
	protected OnInstallClickListener installListener;

	public ClickListenerDialog(Context context) {
		super(context);

		// Both constructors make a touch outside the dialog cancel it; a subclass can turn this
		// off afterwards.
		setCanceledOnTouchOutside(true);
	}

	public ClickListenerDialog(Context context, int theme) {
		super(context, theme);

		setCanceledOnTouchOutside(true);
	}

	public void setDialogListener(
			OnDialogClickListener onDialogClicklListener) {
		dialogListener = onDialogClicklListener;
	}

	public OnDialogClickListener getDialogListener() {
		return dialogListener;
	}

	public OnInstallClickListener getInstallListener() {
		return installListener;
	}

	public void setInstallListener(
			OnInstallClickListener onInstallClicklListener) {
		installListener = onInstallClicklListener;
	}

}
