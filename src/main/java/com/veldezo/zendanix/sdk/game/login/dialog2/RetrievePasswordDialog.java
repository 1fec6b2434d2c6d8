/*
 * Builds a password-retrieval dialog entirely in code, with an account field, a new-password field
 * with a show/hide toggle, a send-code button with a 60-second countdown, and a confirm button.
 * The countdown passes work back and forth between two threads. A background HandlerThread sleeps
 * one second and decrements the shared time field, then a handler on the constructing thread
 * updates the button and reposts the task until the count reaches zero. Confirm clicks are
 * throttled to one per three seconds and validated. Failures are logged through TjUtils and shown
 * as a toast, and valid input goes to the RetrievePasswordListener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

/**
 * 	找回密码页面
 *
 */
public class RetrievePasswordDialog extends DialogCommonLayout implements OnClickListener{
	/**
	 * Passed as the type argument of every submitRetrieve call made by this dialog.
	 */
	public final static int RETRIEVE_TYPE=2;
	private EditText accountInput;
	private EditText passwordInput;
	private Button sendCodeButton,confirmButton;
	private ImageView eyeToggle;
	private TextView accountLabel,passwordLabel;
	private Drawable eyeDrawable;
	/**
	 * True while the password field shows masked characters; the eye toggle flips it and picks the
	 * matching icon.
	 */
	private boolean passwordMasked=true; //密码显示状态
	private RetrievePasswordListener listener;
	/**
	 * Only echoed inside the analytics messages for failed validation, never submitted.
	 */
	private String account;
	/**
	 * Seconds left on the send-code countdown; written by startCountdown and stopCountdown and
	 * decremented on the background thread by countdownTask.
	 */
	private int time=60;
	/**
	 * When set, the next countdownTask run reports zero instead of decrementing, which ends the
	 * tick chain.
	 */
	private boolean countdownStopped=false; //停止标识
	/**
	 * workerHandler runs countdownTask on countdownThread so the one-second sleep never blocks the
	 * UI; countdownHandler receives each tick back on the constructing thread.
	 */
	private Handler workerHandler,countdownHandler;
	private HandlerThread countdownThread;
	
	public RetrievePasswordDialog(Context context) {
		super(context);
		initDialog();
	}

	/**
	 * Resets the count to 60 even if a countdown is already running, disables the button, swaps in
	 * the counting background and posts the first tick.
	 */
	private void startCountdown(Context context){
		countdownStopped=false;
		time=60;
		sendCodeButton.setText("60s");
		sendCodeButton.setEnabled(false);
		sendCodeButton.setBackground(ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.sendCodeCountingBg));
		workerHandler.post(countdownTask);
	}

	private void initDialog(){
		setTitle(Constants2.ResourceStrings.retrievePasswordTitle);
		setTitleSize(20);
		setBackIconVisible(true);
		
		// One background thread lives for the life of the dialog and carries every countdown tick
		// in sequence.
		countdownThread=new HandlerThread("count",5);
		countdownThread.start();
		workerHandler=new Handler(countdownThread.getLooper());
		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// the dialog must be built on a thread with a Looper, normally the UI thread, because
		// handleMessage touches views.
		countdownHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// A positive count shows the seconds and schedules the next tick, so each second
				// is one worker-to-UI round trip; from 60 the button shows 59s after one second
				// and is re-enabled after sixty.
				if(msg.arg1>0){
					sendCodeButton.setText(msg.arg1+"s");
					workerHandler.post(countdownTask);
				}else{
					sendCodeButton.setEnabled(true);
					sendCodeButton.setText("");
					//当正常状态受到影响，需要还原正常状态
					Drawable sendNormal=ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.sendCodeNormalBg);
					sendCodeButton.setBackgroundDrawable(sendNormal);
				}
				
			}
			
		};
		
	}

	public void setAccount(String account){
		this.account=account;
	}

	/**
	 * Requires eyeToggle, which exists only after initContent has run.
	 */
	public void setEyeIcon(Drawable drawable){
		eyeToggle.setImageDrawable(drawable);
	}
	
	public void setListener(RetrievePasswordListener listener){
		this.listener=listener;
	}
	
	/**
	 * Takes effect within about one second, when the pending countdownTask wakes and sees the
	 * flag, then sends zero to re-enable the button.
	 */
	public void stopCountdown(){
		countdownStopped=true;
		time=0;
	}
	
	/**
	 * Returns null until initContent has built the view tree.
	 */
	public EditText getAccountInput(){
		return accountInput;
	}
	
	@Override
	protected View initContent() {
		
		RelativeLayout container=new RelativeLayout(context);
		RelativeLayout.LayoutParams containerParams=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(containerParams);
		
		RelativeLayout registerBlockContainer=new RelativeLayout(context);
		RelativeLayout.LayoutParams linearrelativelayoutparams=new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), LayoutParams.MATCH_PARENT);
		linearrelativelayoutparams.addRule(RelativeLayout.ABOVE,16);
		linearrelativelayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(registerBlockContainer, linearrelativelayoutparams);
		
		// 5dp reused as margins below and as the unit of the confirm button's 4 × 5 = 20dp top
		// margin.
		int padding=ResourceUtil2.getDip(context,5);
		LinearLayout mainLayout=new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 320), 
				ResourceUtil2.getDip(context, 228)));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		container.addView(mainLayout);	
		
		TextView retrieveComment=new TextView(context);
		RelativeLayout.LayoutParams textViewlinearParams=new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 280), LayoutParams.WRAP_CONTENT);
		textViewlinearParams.setMargins(padding, padding, padding, padding);
		retrieveComment.setLayoutParams(textViewlinearParams);
		retrieveComment.setText(Constants2.ResourceStrings.retrievePasswordTip);
		retrieveComment.setTextColor(Color.BLACK);
		retrieveComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mainLayout.addView(retrieveComment);		
		//账号输入框
		FrameLayout accountContainer = new FrameLayout(context);
		Drawable inputbg = ResourceUtil2.loadNinePatchDrawable(
				context, Constants2.ResourceDrawables.inputBorderBg);
		LinearLayout.LayoutParams phonenuber = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 44));
		phonenuber.setMargins(0, ResourceUtil2.getDip(context, 10), 0, padding);
		accountContainer.setLayoutParams(phonenuber);
		accountContainer.setBackgroundDrawable(inputbg);
		mainLayout.addView(accountContainer);
		
		accountLabel = new TextView(context);
		accountLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The icon is drawn 18dp wide after 10dp of padding, ending at 28dp, so the input's 35dp
		// left padding keeps typed text clear of it.
		accountLabel.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		accountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable account_icon = ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.accountIcon);
		account_icon.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));// 显示icon的大小
		accountLabel.setCompoundDrawables(account_icon, null, null, null);
		accountContainer.addView(accountLabel);
		
		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Transparent background lets the shared nine-patch border of the container show through.
		accountInput.setPadding(ResourceUtil2.getDip(context, 35), 0, 0, 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		accountInput.setHint(Constants2.ResourceStrings.accountHint);
		accountInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		accountContainer.addView(accountInput);
		
		sendCodeButton=new Button(context);
		RelativeLayout.LayoutParams sendCodeButtonParams=new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context,80), LayoutParams.MATCH_PARENT);
		sendCodeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendCodeButton.setLayoutParams(sendCodeButtonParams);
		Drawable sendNormal=ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.sendCodeNormalBg);
		sendCodeButton.setBackgroundDrawable(sendNormal);
		
		sendCodeButton.setOnClickListener(this);
		
//		新密码
		FrameLayout passwordContainer = new FrameLayout(context);
		LinearLayout.LayoutParams password = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 44));
		password.setMargins(0, ResourceUtil2.getDip(context, 8), 0, padding);
		passwordContainer.setLayoutParams(password);
		passwordContainer.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(
				context, Constants2.ResourceDrawables.inputBorderBg));
		mainLayout.addView(passwordContainer);

		passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable password_icon = ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.passwordIcon);
		password_icon.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));// 显示icon的大小
		passwordLabel.setCompoundDrawables(password_icon, null, null, null);
		passwordContainer.addView(passwordLabel);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		passwordInput.setPadding(ResourceUtil2.getDip(context, 35), 0, 0, 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		// The password variation only sets the keyboard type; masking itself comes from the
		// transformation method set below.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint(Constants2.ResourceStrings.newPasswordHint);
		passwordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		passwordContainer.addView(passwordInput);

		eyeToggle = new ImageView(context);
		// 38 × 44dp touch area with 8dp padding on every side leaves a 22 × 28dp area for the
		// icon, pinned right and centered vertically inside the 44dp-high field.
		FrameLayout.LayoutParams eyeToggleLayoutparams=new FrameLayout.LayoutParams(ResourceUtil2.getDip(context, 38), 
				ResourceUtil2.getDip(context, 44));
		eyeToggleLayoutparams.gravity=Gravity.RIGHT | Gravity.CENTER_VERTICAL;		
		eyeToggleLayoutparams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
		eyeToggle.setLayoutParams( eyeToggleLayoutparams);
		eyeToggle.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		passwordMasked=false;
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		eyeDrawable=ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.eyeClosedIcon);
		
		eyeToggle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching to HideReturnsTransformationMethod shows the password as plain text,
				// and PasswordTransformationMethod masks it again; the icon is reloaded on each
				// switch.
				if(passwordMasked){
					passwordMasked=false;
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					eyeDrawable=ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.eyeOpenIcon);
					setEyeIcon(eyeDrawable);
				}else{
					passwordMasked=true;
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					eyeDrawable=ResourceUtil2.loadClasspathDrawable(Constants2.ResourceDrawables.eyeClosedIcon);
					setEyeIcon(eyeDrawable);
				}
				
			}
		});
		setEyeIcon(eyeDrawable);
		
		passwordContainer.addView(eyeToggle);
		
		confirmButton = new Button(context);
		 confirmButton.setBackgroundDrawable(ResourceUtil2
							.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
		LinearLayout.LayoutParams confirmButtonParams=new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280), ResourceUtil2.getDip(context, 44));
		confirmButtonParams.setMargins(0, 4*padding, 0, padding);
		confirmButton.setLayoutParams(confirmButtonParams);
		confirmButton.setOnClickListener(this);
		confirmButton.setText(Constants2.ResourceStrings.confirmText);
		confirmButton.setTextSize(18);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setOnClickListener(this);
		mainLayout.addView(confirmButton);
		
		return container;
		
	}
	
	/**
	 * Time in milliseconds of the last accepted confirm click, used to throttle repeated submits.
	 */
	private long lastTime=0;
	@Override
	protected TitleBar initTitleBar() {
		return  new DialogTitleBar(context);
	}

	/**
	 * Runs on countdownThread: sleeps one second, then either decrements time and reports it, or
	 * reports zero when time is already zero or the countdown was stopped.
	 */
	Runnable countdownTask=new Runnable() {
		
		@Override
		public void run() {
			// Obtained before the sleep, so exactly one message is sent per run whichever branch
			// is taken.
			Message msg=countdownHandler.obtainMessage();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(time>0&&!countdownStopped){
				time--;
				msg.arg1=time;
				countdownHandler.sendMessage(msg);
			}else{
				msg.arg1=0;
				countdownHandler.sendMessage(msg);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// With no listener set, clicks on either button do nothing, including starting the
		// countdown.
		if(listener!=null){
			if(v==sendCodeButton){
				startCountdown(getContext());
			}else if(v==confirmButton){
				long now=System.currentTimeMillis();
				// lastTime is updated before validation, so a rejected attempt also blocks further
				// confirms for 3000 ms; a click 2999 ms after the previous accepted one is
				// ignored.
				if(now-lastTime>=3000L){
					lastTime=now;
					String phone=accountInput.getText().toString();
					String verifyCode=passwordInput.getText().toString();
					// Blank or whitespace-only account is rejected and logged with the stored
					// account and typed value.
					if(phone.trim().equals("")){
						TjUtils.clickEventAndResult(this.getContext(), "retrieve_password_page", 13, 
								String.valueOf(now), TjUtils.getTjCount(this.getContext()), false, Constants2.ResourceStrings.accountEmptyTip+"("+account+","+phone+",S"+")");
						ToastUtil.showToast(context, Constants2.ResourceStrings.accountEmptyTip);
						return;
					}
					// Length is measured before trimming, so surrounding spaces count toward the
					// six-character minimum.
					if(verifyCode.trim().equals("")||verifyCode.length()<6){
						TjUtils.clickEventAndResult(this.getContext(), "retrieve_password_page", 13, 
								String.valueOf(now), TjUtils.getTjCount(this.getContext()), false, Constants2.ResourceStrings.passwordInvalidTip+"("+account+","+phone+",S"+")");
						ToastUtil.showToast(context, Constants2.ResourceStrings.passwordInvalidTip);
						return;
					}
					// The account is sent trimmed but the password unchanged, together with a key
					// built from the same click time used for throttling.
					listener.submitRetrieve(RETRIEVE_TYPE,
							accountInput.getText().toString().trim(),
							passwordInput.getText().toString(),
							TjUtils.combinationString(getContext(),now));
				}
				
			}
		}
	}
	
	/**
	 * Implemented by the caller to receive a validated retrieval request.
	 */
	public interface RetrievePasswordListener{
		void submitRetrieve(int type,String account,String password,
				String tjKey);
	}


}
