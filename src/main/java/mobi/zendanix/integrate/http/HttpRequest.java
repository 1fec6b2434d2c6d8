/*
 * Sends one HTTP request through HttpTask and, if it fails, retries once against a fixed backup
 * host that matches the URL's primary host. When a backup call succeeds, the current time is
 * stored in PrefsStore under a key for that host. For the next five minutes getRequestUrl sends
 * that host's requests straight to the backup; after that the key is reset to 0 and the primary is
 * tried again. The caller's ResultCallback hears about a result or failure only after this
 * fallback logic has run. The url field is set by request and read by every helper, so the helpers
 * depend on request having run first.
 */
package mobi.zendanix.integrate.http;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

import mobi.zendanix.integrate.ui.widget.ProgressView2;
import mobi.zendanix.integrate.util2.PrefsStore;

public class HttpRequest<T> {

    public static final int methodGet = 1;
    public static final int methodPost = 2;

    /**
     * Used whenever execute was not given an executor, which includes every call that goes through
     * request directly.
     */
    public static final Executor defaultExecutor = AsyncTask.THREAD_POOL_EXECUTOR;

    private Context context;
    private int requestMethod;
    private ProgressView2 progressView;
    private ResponseParser<T> responseParser;
    private ResultCallback<T> callBack;
    /**
     * Stays null unless execute is used, and requestBackup reuses it for the retry.
     */
    private Executor executor;

    /**
     * All three values are in milliseconds and are copied onto each HttpTask. loadingTimeout is
     * the overall limit; once it passes, HttpTask cancels itself and reports failure.
     */
    private int readTimeout = 10 * 1000;
    private int connectTimeout = 10 * 1000;
    private int loadingTimeout = 10 * 1000;

    private String url;
    /**
     * Defaults to POST with no progress view and no parser, so results arrive as the decoded
     * response text.
     */
    public HttpRequest(Context context, ResultCallback<T> callBack) {
        this(context, methodPost, callBack);
    }

    public HttpRequest(Context context, int method, ResultCallback<T> callBack) {
        this(context, method, null, null, callBack);
    }

    public HttpRequest(Context context, ResponseParser<T> responseParser,
            ResultCallback<T> callBack) {
        this(context, methodPost, null, responseParser, callBack);
    }

    public HttpRequest(Context context, ProgressView2 progressView,
            ResponseParser<T> responseParser, ResultCallback<T> callBack) {
        this(context, methodPost, progressView, responseParser, callBack);
    }

    public HttpRequest(Context context, int method, ResponseParser<T> responseParser,
            ResultCallback<T> callBack) {
        this(context, method, null, responseParser, callBack);
    }

    public HttpRequest(Context context, int method, ProgressView2 progressView,
            ResponseParser<T> responseParser, ResultCallback<T> callBack) {
        this.context = context;
        this.requestMethod = method;
        this.progressView = progressView;
        this.responseParser = responseParser;
        this.callBack = callBack;
    }

    /**
     * Stores the executor before request runs, so both the first attempt and any backup retry run
     * on it.
     */
    public void execute(Executor executor, String url, final String params) {
        this.executor = executor;
        this.request(url, params);
    }

    public void request(String url, final String params) {
        this.url = url;

        HttpTask<T> task = new HttpTask<T>(context, requestMethod, progressView, responseParser,
                new ResultCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        if (result != null) {
                            callBack.onSuccess(result);
                        } else {
                            // isBackupEnabled being true normally means this attempt already went
                            // to the backup host, so retrying would hit the same host again. An
                            // empty result from switchToBackupDomain means the URL matches none of
                            // the three hosts.
                            if(isBackupEnabled() || switchToBackupDomain(url).isEmpty()){
                                callBack.onFailure(-1,"");
                            } else {
                                requestBackup(params);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(isBackupEnabled() || switchToBackupDomain(url).isEmpty()){
                            callBack.onFailure(code, message);
                        } else {
                            requestBackup(params);
                        }
                    }
                });
        task.setConnectTimeout(connectTimeout);
        task.setLoadingTimeout(loadingTimeout);
        task.setReadTimeout(readTimeout);
        if (executor != null) {
            // getRequestUrl(false) can still choose the backup host if a backup success was
            // recorded less than five minutes ago.
            task.executeOnExecutor(executor, getRequestUrl(false), params);
        } else {
            task.executeOnExecutor(defaultExecutor, getRequestUrl(false), params);
        }
    }

    /**
     * This is the second and last attempt. It always targets the backup host and passes any
     * outcome straight to the caller with no further retry.
     */
    private void requestBackup(final String params){
        HttpTask<T> task = new HttpTask<T>(context, requestMethod, progressView, responseParser,
                new ResultCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        // Recording the time here is what makes later requests skip the primary
                        // host for the next five minutes.
                        recordBackupSuccess();
                        if (result != null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(-1,"数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
        task.setConnectTimeout(connectTimeout);
        task.setLoadingTimeout(loadingTimeout);
        task.setReadTimeout(readTimeout);
        if (executor != null) {
            task.executeOnExecutor(executor, getRequestUrl(true), params);
        } else {
            task.executeOnExecutor(defaultExecutor, getRequestUrl(true), params);
        }
    }

    /**
     * Chooses between the primary and backup host. Example: a backup success is stored at time T.
     * A request at T+200000 ms falls inside the 300000 ms (five minute) window and goes to the
     * backup. A request at T+400000 ms resets the stored time to 0 and goes to the primary.
     */
    private String getRequestUrl(boolean sureUseBackupDomain){
        if(sureUseBackupDomain){
            return switchToBackupDomain(url);
        } else if(!isBackupEnabled()){
            return url;
        }
        if(url.contains("api.gamesdk.example")){
            long backupEnableTime = PrefsStore.get(context).getLong("rh_backup_domain_api_19meng_enable_time",0);
            // Resetting to 0 makes isBackupEnabled false again, so a failure on the primary can
            // trigger a fresh backup retry.
            if(System.currentTimeMillis() - backupEnableTime > 300000){
                PrefsStore.get(context).putLong2("rh_backup_domain_api_19meng_enable_time",0);
            } else {
                return switchToBackupDomain(url);
            }
        } else if(url.contains("passport.gamesdk.example")){
            long backupEnableTime = PrefsStore.get(context).getLong("rh_backup_domain_passport_910app_enable_time",0);
            if(System.currentTimeMillis() - backupEnableTime > 300000){
                PrefsStore.get(context).putLong2("rh_backup_domain_passport_910app_enable_time",0);
            } else {
                return switchToBackupDomain(url);
            }
        } else if(url.contains("pay.gamesdk.example")){
            long backupEnableTime = PrefsStore.get(context).getLong("rh_backup_domain_PAY_910APP_enable_time",0);
            if(System.currentTimeMillis() - backupEnableTime > 300000){
                PrefsStore.get(context).putLong2("rh_backup_domain_PAY_910APP_enable_time",0);
            } else {
                return switchToBackupDomain(url);
            }
        }
        return url;
    }

    /**
     * Checks only whether a time is stored, not how old it is. The age check and the reset happen
     * in getRequestUrl, which runs before the callbacks that call this method.
     */
    private boolean isBackupEnabled(){
        if(url.contains("api.gamesdk.example")){
            long backupEnableTime = PrefsStore.get(context).getLong("rh_backup_domain_api_19meng_enable_time",0);
            return backupEnableTime > 0;
        } else if(url.contains("passport.gamesdk.example")){
            long backupEnableTime = PrefsStore.get(context).getLong("rh_backup_domain_passport_910app_enable_time",0);
            return backupEnableTime > 0;
        } else if(url.contains("pay.gamesdk.example")){
            long backupEnableTime = PrefsStore.get(context).getLong("rh_backup_domain_PAY_910APP_enable_time",0);
            return backupEnableTime > 0;
        } else {
            return false;
        }
    }

    /**
     * Swaps the matching host name for its backup counterpart, checking api, then passport, then
     * pay, so only the first matching family is replaced. Returns an empty string when none match,
     * which callers treat as meaning no backup exists.
     */
    private String switchToBackupDomain(String url){
        String backupUrl = "";
        if(url.contains("api.gamesdk.example")){
            backupUrl = url.replace("api.gamesdk.example","api.backup-service.example");
        } else if(url.contains("passport.gamesdk.example")){
            backupUrl = url.replace("passport.gamesdk.example","passport.backup-service.example");
        } else if(url.contains("pay.gamesdk.example")){
            backupUrl = url.replace("pay.gamesdk.example","pay.backup-service.example");
        } else {
            backupUrl = "";
        }
        return backupUrl;
    }

    private void recordBackupSuccess(){
        if(url.contains("api.gamesdk.example")){
            PrefsStore.get(context).putLong2("rh_backup_domain_api_19meng_enable_time", System.currentTimeMillis());
        } else if(url.contains("passport.gamesdk.example")){
            PrefsStore.get(context).putLong2("rh_backup_domain_passport_910app_enable_time", System.currentTimeMillis());
        } else if(url.contains("pay.gamesdk.example")){
            PrefsStore.get(context).putLong2("rh_backup_domain_PAY_910APP_enable_time", System.currentTimeMillis());
        }
    }

    /**
     * Affects only tasks created after this call.
     */
    public void setReadTimeout(int readTime) {
        this.readTimeout = readTime;
    }


    public void setConnectTimeout(int connectTime) {
        this.connectTimeout = connectTime;
    }

    public void setLoadingTimeout(int loadingTime) {
        this.loadingTimeout = loadingTime;
    }
}
