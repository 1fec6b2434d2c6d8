package mobi.zendanix.integrate.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import mobi.zendanix.integrate.ui.widget.ProgressView2;

/** A spinner with "请稍候..." while a request runs. */
public class LoadingDialog extends ProgressDialog implements ProgressView2 {
    public LoadingDialog(Activity activity) {
        super(activity);
        setMessage("请稍候...");
        setCancelable(false);
    }

    @Override
    public void showProgress() {
        show();
    }

    @Override
    public void hideProgress() {
        dismiss();
    }
}
