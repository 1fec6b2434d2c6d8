/*
 * Hosts the find-password form from the dialog2 package inside a 300x250 dp white card and turns
 * its submit into a CmdFindPassword request. The form's back button and the system back key both
 * dismiss. On submit, the common fields are copied in, the form's account, password and code are
 * added with type "1", and the command runs with a loading indicator. A response code "0"
 * dismisses and passes the values to the listener set through setCallback. Any other code, and any
 * failure, records a result event and shows the message as a toast.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdFindPassword;

/**
 * 找回密码
 *
 */
public class FindPasswordDialog extends BaseDialog {

    private Context context;
    /**
     * White rounded container that holds the inner form filling its whole area.
     */
    private RelativeLayout relativeLayoutMain;
    /**
     * Optional receiver of a successful submit. It is read when the response arrives, so setting
     * it after show still works if it happens before the reply. When it is null, success only
     * dismisses.
     */
    private FindPasswordSubmitListener callback;

    public void setCallback(FindPasswordSubmitListener callback) {
        this.callback = callback;
    }

    public FindPasswordDialog(Context context, String loginAccount) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 300),
                ResourceUtil2.getDip(getContext(), 250));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);

        relativeLayoutMain = new RelativeLayout(context);
        relativeLayoutMain.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        ViewGroup.LayoutParams setParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(context, 300),
                ResourceUtil2.getDip(context, 250));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(setParams);
        linearLayout.addView(relativeLayoutMain);

        // The fully qualified name is needed because the inner form has the same simple name as
        // this class.
        final com.veldezo.zendanix.sdk.game.login.dialog2.FindPasswordDialog phoneRegisterView = new com.veldezo.zendanix.sdk.game.login.dialog2.FindPasswordDialog(context);

        phoneRegisterView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs once for each submit from the form. Every submit builds a new Params object and a
        // new command.
        phoneRegisterView.setListener(new com.veldezo.zendanix.sdk.game.login.dialog2.FindPasswordDialog.SubmitListener() {
            @Override
            public void submit(final String loginAccount, final String password, final String verifyCode, long tag) {
                CmdFindPassword.Params params = new CmdFindPassword.Params();
                // 公共字段
                CommonUtils.copyFields(CommonParams.create(context), params);
                // 私有字段
                params.password = password;
                params.verifyCode = verifyCode;
                params.loginAccount = loginAccount;
                // The request type is fixed at "1" for this flow.
                params.type = "1";

                BaseCommand<CmdFindPassword.Params, CmdFindPassword.Results> command = new CmdFindPassword();
                command.setShowLoading(true);
                command.setLoadingContent("加载中...");

                // The tag comes from the form's tag through TjUtils.combinationString and is
                // attached to the command for tracking.
                command.setTag(TjUtils.combinationString(context,tag));

                command.execute(context, params, new LoadCallback() {
                    @Override
                    public void onFailure(int errorCode, String message, String extra) {
                        // extra is read as a comma list. The first part is passed as text and the
                        // second is parsed as an int. For example, "abc,7" gives "abc" and 7.
                        String[]p = null;
                        if (!TextUtils.isEmpty(extra)){
                            p = extra.split(",");
                        }
                        // The event label is the message followed by the account and code in
                        // parentheses. For example, message "error", account "a" and code "1234"
                        // give "error(a,1234)".
                        TjUtils.clickEventAndResult(context,"retrieve_password_page",13,p[0],Integer.parseInt(p[1]),false,message+ "("+loginAccount+","+verifyCode+ ")");
                        ToastUtil.showToast(context, message);
                    }

                    // Not an override. onSuccess calls it after casting the result. p is split the
                    // same way as extra in onFailure.
                    public void handleResult(CmdFindPassword.Results results,String p) {
                        String[]ps = null;
                        if (!TextUtils.isEmpty(p)){
                            ps = p.split(",");
                        }
                        if ("0".equals(results.code)) {
                            dismiss();
                            if (callback != null) {
                                // The unsplit p string is handed on, not the split parts.
                                callback.onSubmit(loginAccount, password, verifyCode, p);
                            }
                        } else {
                            TjUtils.clickEventAndResult(context,"retrieve_password_page",13,ps[0],Integer.parseInt(ps[1]),false,results.message+ "("+loginAccount+","+verifyCode+ ")");
                            ToastUtil.showToast(context, results.message);
                        }
                    }

                    @Override
                    public void onSuccess(Object results, String p) {
                        handleResult((CmdFindPassword.Results)results,p);
                    }
                });
            }
        });

        RelativeLayout.LayoutParams setParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutMain.addView(phoneRegisterView, setParams2);
    }

    /**
     * The back key dismisses directly and does not go through the form's own back handling.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Callback for a successful reset. It carries the submitted account, password and code, plus
     * the raw string passed to onSuccess.
     */
    public interface FindPasswordSubmitListener {
        public void onSubmit(String loginAccount, String password, String smsCode, String p);
    }
}
