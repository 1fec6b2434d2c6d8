/*
 * Holds process-wide SDK state in a lazily created singleton and exposes the public entry points,
 * each of which forwards to the TjEventManager singleton. create() runs first: it installs the
 * crash handler, builds TjEventManager from the context and copies the identity fields from the
 * event info. It then calls configureBranch(), which picks the current Config values, marks the
 * SDK initialized and reports an app start. initTj() reports another app start and marks
 * permissions confirmed, while login() and logout() start and stop the online timer.
 */
package mobi.zendanix.tj;

import android.app.Application;
import android.content.Context;

import mobi.zendanix.tj.core.crash.CrashHandler;
import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.Config;
import mobi.zendanix.tj.util.DebugLog;

/**
 * sdk 运行时配置
 * 
 */
public class SdkConfig
{

    /**
     * 单件
     */
    private static SdkConfig instance;

    /**
     * 获得单件
     * 
     * @return 单件
     */
    public static SdkConfig getInstance()
    {
        // Created on first call; every later call returns the same object, so the two flags below
        // are shared by all callers.
        if (instance == null)
        {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * 是否已经初始化
     */
    private boolean initialized;

    /**
     * 权限是否已经得到确认
     */
    private boolean permissionsConfirmed;

    /**
     * 构造函数
     */
    private SdkConfig()
    {

    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public boolean isPermissionsConfirmed()
    {
        return permissionsConfirmed;
    }

    public void setInitialized(boolean initialized)
    {
        this.initialized = initialized;
    }

    public void setPermissionsConfirmed(boolean permissionsConfirm)
    {
        this.permissionsConfirmed = permissionsConfirm;
    }

    /**
     * 配置分支信息
     */
    public void configureBranch()
    {
    	// A branch of 1 selects the alternate primary and secondary values, and any other value
    	// selects the standard pair. Both fields use the same test, so current never mixes the two
    	// sets.
    	Config.current.primary = (TjEventManager.getInstance().getSdkBranch() == 1) ? Config.alternate.primary
				: Config.standard.primary;
		Config.current.secondary = (TjEventManager.getInstance().getSdkBranch() == 1) ? Config.alternate.secondary
				: Config.standard.secondary;
		
		DebugLog.debugLog(Config.current.primary);
		DebugLog.debugLog(Config.current.secondary);

        // Set after Config.current is filled and before the start report and the flush of failed
        // events, so a check of isInitialized() during those calls sees true.
        setInitialized(true);

        start();

        TjEventManager.getInstance().flushFailEvents();
    }

    /**
     * 创建sdk时调用的接口
     * 
     * @param context
     *            上下文
     * @param tjEventInfo
     *            事件信息
     */
    public void create(Context context, ZendaNixTjEventInfo tjEventInfo)
    {

        DebugLog.debugLog("tj create");

        // Any exception below is printed and swallowed, and the steps after the failing one are
        // skipped, so a failure before configureBranch() leaves isInitialized() false.
        try
        {

            // 初始化捕捉崩溃管理器
            CrashHandler.getInstance().init(context.getApplicationContext());

            // 初始化TjEventManager
            TjEventManager.getInstance(context);

            // These setters must run before configureBranch(), which reads the branch back through
            // getSdkBranch(); the context-taking getInstance call runs ahead of every no-argument
            // call here.
            TjEventManager.getInstance().setSdkId(tjEventInfo.getSdkId());
            TjEventManager.getInstance().setChannelId(tjEventInfo.getChannelId());
            TjEventManager.getInstance().setChannel(tjEventInfo.getChannelLabel());
            TjEventManager.getInstance().setChannelSdkVersion(tjEventInfo.getChannelVersion());
            TjEventManager.getInstance().setZendanixSdkVersion(tjEventInfo.getSdkVersion());
            TjEventManager.getInstance().setSdkBranch(tjEventInfo.getSdkBranch());
            TjEventManager.getInstance().setGameId(tjEventInfo.getGameId());
            TjEventManager.getInstance().setPackageId(tjEventInfo.getPackageId());

            TjEventManager.getInstance().initOaid(200L);

            configureBranch();

            // If the application context is not an Application, the ClassCastException lands in
            // the catch below, after initialization has already completed.
            TjEventManager.getInstance().initThirdParties((Application) context.getApplicationContext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void initTj(Context context, ZendaNixTjEventInfo tjEventInfo)
    {
        DebugLog.debugLog("tj initTj");
        
        // create() already reported an app start through configureBranch() and start(), so a
        // create-then-initTj sequence makes two reportStartApp calls.
        TjEventManager.getInstance().onNoop();
        
        // 发送应用开启事件
        TjEventManager.getInstance().reportStartApp();

        setPermissionsConfirmed(true);

        reportOnlineTime(tjEventInfo);
    }

    public void onPause()
    {
    }

    public void login(ZendaNixTjEventInfo tjEventInfo)
    {
        // logout() calls only stopOnlineTimer(), so the two methods bracket the timer started
        // here.
        TjEventManager.getInstance().onAccountLogin(tjEventInfo.getLoginAccount(),tjEventInfo.getDeviceCode(),tjEventInfo.getCoreUser());
        TjEventManager.getInstance().startOnlineTimer();
    }

    /**
     * 用户注销的接口
     * 
     * 
     * @param tjEventInfo
     */
    public void logout(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().stopOnlineTimer();
    }

    public void shutdown(ZendaNixTjEventInfo tjEventInfo)
    {
    	try
    	{
			// Exceptions from destroy() are printed and not rethrown, so shutdown never fails its
			// caller.
			TjEventManager.getInstance().destroy();
		}
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * 开始监听应用启动
     * 
     * 
     * @param tjEventInfo
     */
    public void reportAppStart(ZendaNixTjEventInfo tjEventInfo)
    {
    	// reportEvent receives only the info object, so reportAppStart, reportAppEnd,
    	// reportRegister, reportLevelUp, reportTask, reportPurchase and reportScore differ only in
    	// the object passed.
    	TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    /**
     * 开始监听应用结束
     * 
     * 
     * @param tjEventInfo
     */
    public void reportAppEnd(ZendaNixTjEventInfo tjEventInfo)
    {
    	TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    public void start()
    {
        // Called from configureBranch() during create(); it makes the same call that initTj()
        // makes.
        TjEventManager.getInstance().reportStartApp();
    }

    /**
     * 支付跟踪
     * 
     * 
     * @param tjEventInfo
     */
    public void reportPayment(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().reportActivate(tjEventInfo);
    }
    
    /**
     * 对象型参数，上报注册事件
     * 
     * @param tjEventInfo
     */
    public void reportRegister(ZendaNixTjEventInfo tjEventInfo)
    {
    	TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    /**
     * 等级提升跟踪
     * 
     * 
     * @param tjEventInfo
     */
    public void reportLevelUp(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    /**
     * 任务跟踪
     * 
     * 
     * @param tjEventInfo
     */
    public void reportTask(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    /**
     * 采购跟踪
     * 
     * 
     * @param tjEventInfo
     */
    public void reportPurchase (ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    /**
     * 进行异常跟踪
     * 
     * 
     * @param tjEventInfo
     */
    public void reportException(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().reportRank(tjEventInfo);
    }

    public void reportScore(ZendaNixTjEventInfo tjEventInfo)
    {
    	TjEventManager.getInstance().reportEvent(tjEventInfo);
    }

    /**
     * 提供该接口进行等级跟踪
     * 
     * 
     * @param tjEventInfo
     */
    public void reportLevel(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().onExtEvent(tjEventInfo);
    }
    
    /**
     * 上报扩展信息中的等级
     * 
     * 
     * @param tjEventInfo
     */
    public void reportExtLevel(ZendaNixTjEventInfo tjEventInfo)
    {
    	// Only the level from the extension info is passed on; if getExtInfo() returns null, this
    	// throws a NullPointerException that is not caught here.
    	TjEventManager.getInstance().onLevelEvent(tjEventInfo.getExtInfo().getLevel());
    }

    /**
     * 提供该接口进行立刻发送数据
     */
    public void flush()
    {

        TjEventManager.getInstance().flushUserAction();

    }

    public void reportUserAction(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().reportUserAction(tjEventInfo);
    }

    public void onEvent(ZendaNixTjEventInfo tjEventInfo)
    {
    }
    
    /**
     * 提供该接口进行上报在线时长
     * 
     * 
     * @param tjEventInfo
     */
    public void reportOnlineTime(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().initChannelSdks(tjEventInfo);
    }
    
    /**
     * 提供该接口进行上报激活
     * 
     * 
     * @param tjEventInfo
     */
    public void reportActivation(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().initGdtCustom(tjEventInfo);
    }
    
    /**
     * 提供该接口进行上报设备id
     * 
     * 
     * @param tjEventInfo
     */
    public void reportDeviceId(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().onExtEvent(tjEventInfo);
    }
    
    public void setUser(ZendaNixTjEventInfo tjEventInfo)
    {
        // setUser and setAccount both pass only the core user, to the register and login handlers
        // respectively.
        TjEventManager.getInstance().initRegisterEvents(tjEventInfo.getCoreUser());
    }
    
    public void setAccount(ZendaNixTjEventInfo tjEventInfo)
    {
        TjEventManager.getInstance().onLoginEvents(tjEventInfo.getCoreUser());
    }
    
    /**
     * 对象型参数，上报计费事件
     * 
     * @param tjEventInfo
     */
    public void reportBilling(ZendaNixTjEventInfo tjEventInfo)
    {
    	TjEventManager.getInstance().onPayEvents(tjEventInfo);
    }
    
    /**
     * 对象型参数，上报注册事件
     * 
     * @param tjEventInfo
     */
    public void reportRegistration(ZendaNixTjEventInfo tjEventInfo)
    {
    	TjEventManager.getInstance().onCreateRoleEvents(tjEventInfo);
    }
    
}
