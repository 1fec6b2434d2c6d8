/*
 * Abstract base for a login dialog. On construction it pre-fills the account and password from the
 * first stored account. It lets a subclass bind a dropdown of saved accounts, where tapping a row
 * fills the fields and a row's delete button removes that account. It validates the fields before
 * passing account and password to a LoginCallback. The abstract setters are called from this
 * constructor, before any subclass constructor body or field initializer runs, so a subclass's
 * input views must already exist by then.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.adapter.AccountListAdapter;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

import java.util.List;
import java.util.Map;

public abstract class BaseLoginDialog extends DialogCommonLayout implements View.OnClickListener {

    protected LoginCallback listener;
    /**
     * Map for the first stored account; stays null when nothing is stored, and then the fields are
     * left untouched.
     */
    private Map<String, String> savedLogin = null;
    /**
     * Time in milliseconds of the last accepted login tap. Starting at 0 makes the very first tap
     * pass the 3-second check, because now minus 0 is far above 3000.
     */
    private long lastClickTime = 0;


    public BaseLoginDialog(Context context) {
        super(context);
        restoreSavedLogin();
    }

    private void restoreSavedLogin() {
        // 初始化完成后恢复上次登录数据。
        savedLogin = AccountStore.getFirstAccount(context);
        // No stored account means no pre-fill.
        if (savedLogin != null) {
            setLoginAccount(savedLogin
                    .get(Constants2.StorageKeys.NAME));
            setPassword(savedLogin
                    .get(Constants2.StorageKeys.PASSWORD));
        }
    }

    /**
     * 绑定已有账号列表
     */
    protected void bindAccountDropdown(final ListView dropDownList) {
        // Loaded fresh on every call and shared by the adapter and both listeners, so list
        // positions seen by the listeners always match the adapter's rows.
        final List<Map<String, String>> accounts = AccountStorage.loadAccounts(context);

        final AccountListAdapter adapter = new AccountListAdapter(context, accounts);
        dropDownList.setAdapter(adapter);
        //list item click listener
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row copies its name and password into the fields and closes the list.
                setLoginAccount(accounts.get(position).get("name"));
                setPassword(accounts.get(position).get("password"));
                dropDownList.setVisibility(View.GONE);
            }
        });
        //delete item listener
        adapter.setItemClickListener(new AccountListAdapter.ItemClickListener() {
            //list delete btn click listener
            @Override
            public void onItemClick(int position) {
                // Removes the account from storage by name and clears the preset login data and
                // the stored password value. The row is then dropped from the shared list so later
                // positions shift down. For example, deleting position 1 of 3 leaves 2 rows and
                // the list stays open.
                AccountStorage
                        .removeAccount(context, accounts.get(position).get(Constants2.StorageKeys.NAME));
                AccountStorage.clearStoredValue(context, Constants2.PrefKeys.PRESET_LOGIN_DATA);
                AccountStorage.clearStoredValue(context, Constants2.StorageKeys.PASSWORD);
                accounts.remove(position);
                adapter.notifyDataSetChanged();

                // Hides the list once the last row is deleted.
                if (accounts.size() == 0) {
                    dropDownList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Callback may be null; every call through it is null-checked, so taps then do nothing beyond
     * local handling.
     */
    public void setCallback(LoginCallback listener) {
        this.listener = listener;
    }

    /**
     * Throttles taps, records the source page, then validates account before password. Example: a
     * tap at 10,000 ms and another at 12,500 ms differ by 2,500, which is under 3000, so a toast
     * is shown and lastClickTime stays 10,000; a tap at 13,000 passes.
     */
    protected void attemptLogin() {
        // 两次点击间隔小于3秒时提示操作过快。
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 3000) {
            ToastUtil.showToast(context, Constants2.ResourceStrings.CLICK_TOO_FAST_TIP);
            return;
        }
        // Updated before validation, so a tap that fails on an empty field still starts a new
        // 3-second window.
        lastClickTime = now;

        String account = getLoginAccount();
        String password = getPassword();

        // Written before validation, so failed attempts also record the login page as their
        // source.
        LocalStorageMain.getInstance(context).putString(Constants2.PrefKeys.LOGIN_SOURCE_PAGE, "login_page");

        if (TextUtils.isEmpty(account)) {
            // Reports a failed result with the empty-account tip as the reason; the password
            // branch does the same with its own tip.
            TjUtils.clickEventAndResult(context, "login_page", 5, String.valueOf(now), TjUtils.getTjCount(context), false, Constants2.ResourceStrings.ACCOUNT_EMPTY_TIP);
            ToastUtil.showToast(getContext(), Constants2.ResourceStrings.ACCOUNT_EMPTY_TIP);
        } else if (TextUtils.isEmpty(password)) {
            TjUtils.clickEventAndResult(context, "login_page", 5, String.valueOf(now), TjUtils.getTjCount(context), false, Constants2.ResourceStrings.PASSWORD_EMPTY_TIP);
            ToastUtil.showToast(getContext(), Constants2.ResourceStrings.PASSWORD_EMPTY_TIP);
        } else {
            if (listener != null) {
                // Login type 0 is passed, along with a time string built from this tap's
                // timestamp.
                listener.login(account, password, 0, TjUtils.combinationString(context, now));
            }
        }
    }

    /**
     * Host-side hooks for the dialog's navigation links and for a validated login request.
     */
    public interface LoginCallback {

        void onRetrievePassword(String account);
        void onOneKeyLoginClick();

        void onSmsLoginClick();

        void onRegisterClick();

        void login(String userName, String password, int loginType, String timeString);
    }

    /**
     * Subclass reads and writes its own input fields through these four methods.
     */
    public abstract String getLoginAccount();

    public abstract String getPassword();

    public abstract void setLoginAccount(String account);

    public abstract void setPassword(String pwd);
}
