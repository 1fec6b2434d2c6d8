/*
 * A floating panel that shows the logged-in account and its bound phone number and lets the user
 * request an SMS verification code. Construction runs init, which builds a centred card and then
 * calls buildContent for the title bar with back and close icons, attachListeners, which is empty,
 * and bindViews for the account text, phone text and send button. Taps on back or close are passed
 * to the finish listener. Taps on send are limited to one every 3 seconds and go to sendSmsCode. A
 * successful reply reports a times value to the countdown listener, while a reply asking for an
 * image code opens a dialog that sends the request again with the typed code.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

public class PhoneVerifyView extends FloatPanel implements View.OnClickListener {

	private RelativeLayout container;
	private Context context;
	private ImageView backView;
	private ImageView closeView;
	private Button okButton;
	private FinishCallback finishListener;
	/**
	 * Receives the times value from a successful send reply; sendSmsCode calls it without a null
	 * check, so it must be set before the button is used.
	 */
	private CountdownListener countdownListener;// 监听倒计时次数的更新
	/**
	 * Millisecond time of the last accepted send tap; starting at 0 means the first tap always
	 * passes the 3-second check.
	 */
	private long lastTime = 0;// 获取验证码的时间戳

	/**
	 * The whole view tree is built here, so the account and phone shown are read from
	 * UserInfoManager once, when the panel is created.
	 */
	public PhoneVerifyView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void init(Context context) {
		// Kept because sendSmsCode and its asynchronous callbacks need a context long after init
		// returns.
		this.context = context;

		// A transparent full-size layer is added first so it sits beneath the card added next.
		LinearLayout parentView = new LinearLayout(context);
		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		parentView.setBackgroundColor(0);

		addView(parentView, parentParams);

		container = new RelativeLayout(context);
		RelativeLayout.LayoutParams mcParams;
		// The card is 490x270 dp in landscape and 320x470 dp in portrait, always centred in the
		// panel.
		if (FloatBoxManager.getParams(context).isLandscapeMode) {
			mcParams = new RelativeLayout.LayoutParams(
					ResourceUtil2.getDip(context, 490),
					ResourceUtil2.getDip(context, 270)
			);
		} else {
			mcParams = new RelativeLayout.LayoutParams(
					ResourceUtil2.getDip(context, 320),
					ResourceUtil2.getDip(context, 470)
			);
		}
		mcParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(container, mcParams);

		LinearLayout containerBg = new LinearLayout(context);
		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The white rounded block starts 20 dp down, so its top edge is hidden behind the 38 dp
		// title bar added later.
		bgParams.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
		containerBg.setBackground(ResourceUtil2.createSolidBackground(context,
				Color.WHITE, 10));
		container.addView(containerBg, bgParams);

		// Order matters: the title bar goes into the container first, and bindViews adds the body
		// with a 38 dp top margin so that it sits below the bar.
		buildContent(context);
		attachListeners(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(Context context) {
		RelativeLayout layout = new RelativeLayout(context);

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(
						context, 38));

		layout.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
		// Only the top two corners are rounded, at 10 dp, matching the white card's radius so the
		// bar caps the card.
		layout.setBackground(ResourceUtil2.createCornerRadiiBackground(context,
				SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		container.addView(layout, lParams);

		// 标题
		LinearLayout linearLayout1 = new LinearLayout(context);// 普通线性布局
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 24 dp left margin here and the 34 dp right margin on the text keep the centred title
		// clear of the 30 dp icons on both sides.
		rParams.setMargins(ResourceUtil2.getDip(context, 24),
				ResourceUtil2.getDip(context, 2), 0, 0);
		layout.addView(linearLayout1, rParams);

		TextView title = new TextView(context);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
		title.setGravity(Gravity.CENTER);
		title.setText(Constants2.ResourceStrings.verifyPhoneTitle);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		linearLayout1.addView(title, tvParams);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceUtil2
				.loadClasspathDrawable("close_4.png"));
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30));
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
		// The 8 dp padding on each side of a 30 dp box draws the icon at 14 dp but keeps a 30 dp
		// tap target.
		closeView.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
		// Both icons use this panel as their listener, and onClick tells them apart by reference.
		closeView.setOnClickListener(this);
		layout.addView(closeView, viewParams);


		backView = new ImageView(context);
		backView.setImageDrawable(ResourceUtil2
				.loadClasspathDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
		backView.setPadding(ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
		backView.setOnClickListener(this);
		layout.addView(backView, backViewParams);

	}

	@Override
	protected void bindViews(Context context) {
		RelativeLayout layout = new RelativeLayout(context);

		RelativeLayout.LayoutParams lParams;
		// In landscape the body fills the card below the title bar; in portrait it is fixed at 232
		// dp high.
		if (FloatBoxManager.getParams(context).isLandscapeMode) {
			lParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			lParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					ResourceUtil2.getDip(context, 232));
		}
		// The 38 dp top margin equals the title bar height so the two do not overlap.
		lParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		layout.setPadding(0, ResourceUtil2.getDip(context, 50), 0, ResourceUtil2.getDip(context, 50));
		container.addView(layout, lParams);

		TextView tip1 = new TextView(context);
		// This id is what the BELOW rule for the second line refers to; the two values must stay
		// equal.
		tip1.setId(112);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, ResourceUtil2.getDip(context, 30), 0, 0);
		tip1.setGravity(Gravity.CENTER);
		tip1.setText(Constants2.Strings.ACCOUNT_LABEL+" : "+UserInfoManager.getUserInfo(context).getLoginAccount());
		tip1.setTextColor(0xff343434);
		tip1.setTextSize(12);
		layout.addView(tip1, params2);

		TextView tip2 = new TextView(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.BELOW, 112);
		tip2.setGravity(Gravity.CENTER);
		tip2.setText(Constants2.ResourceStrings.boundPhonePrefix + " " + UserInfoManager.getUserInfo(context).getPhone() + " 的手机号");
		tip2.setTextColor(0xff343434);
		tip2.setTextSize(12);
		layout.addView(tip2, params3);


		okButton = new Button(context);
		okButton.setPadding(0, 0, 0, 0);
		okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(),SdkThemeColors.getViewBgColor(), 4));
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 240),
				ResourceUtil2.getDip(context, 26));
		// The button sits at the bottom of the body, raised by the body's 50 dp bottom padding.
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okButton.setText(Constants2.ResourceStrings.sendCodeButtonText);
		okButton.setTextSize(12);
		okButton.setTextColor(0xffffffff);
		okButton.setOnClickListener(this);
		layout.addView(okButton, buttonParams);
	}

	/**
	 * Left empty because every listener is attached where its view is created.
	 */
	@Override
	protected void attachListeners(Context context) {
		
	}

	public void setFinishListener(FinishCallback finishListener) {
		this.finishListener = finishListener;
	}

	public void setCountdownListener(CountdownListener countdownListener) {
		this.countdownListener = countdownListener;
	}

	/**
	 * Back and close both end the panel through finishListener with no null check, so it must be
	 * set before either can be tapped.
	 */
	@Override
	public void onClick(View view) {
		if (view == backView) {
			finishListener.onFinish();
		} else if (view == closeView) {
			finishListener.onFinish();
		} else if (view == okButton) {
			long time = System.currentTimeMillis();
			// lastTime is updated before the request runs, so a failed send still blocks the
			// button for 3 seconds. Example: an accepted tap at 10000 ms blocks a tap at 12000 ms
			// (difference 2000), while a tap at 13000 ms passes.
			if (time - lastTime >= 3 * 1000) {
				lastTime = time;
				sendSmsCode("");
			}
		}
	}

	/**
	 * The first call passes an empty image code. The dialog path calls this method again with the
	 * user's input, and that second call skips the 3-second check in onClick.
	 */
	private void sendSmsCode(String imageCode) {
		ChannelUtils.sendSmsCode(context,
                0,
				1,
                UserInfoManager.getUserInfo(context).getLoginAccount(),
                UserInfoManager.getUserInfo(context).getCoreUser(),
                UserInfoManager.getUserInfo(context).getSessionId(),
				"",
                imageCode,
                new LoadCallback<CmdSmsResult.Results>() {

                    public void handleResult(CmdSmsResult.Results httpResult, String method) {
                        // A code of "0" means the send succeeded: the server message is shown, and
                        // times is forwarded only when data is present.
                        if ("0".equals(httpResult.code)) {
                            ToastUtil.showToast(getContext(), httpResult.message);
							if (httpResult.data != null) {
								countdownListener.updateTimes(httpResult.data.times);
							}

						} else {
							// On failure with data.service equal to "1", an image-code dialog is
							// shown. Its verify callback dismisses the dialog and calls
							// sendSmsCode again with the entered code.
							if (httpResult.data != null && "1".equals(httpResult.data.service)) {
								final ImageVerifyCodeDialog imageVerifyCodeDialog = new ImageVerifyCodeDialog(context, "", "1");
								imageVerifyCodeDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {

									@Override
									public void verify(String imagecode) {
										imageVerifyCodeDialog.dismiss();
										sendSmsCode(imagecode);
									}
								});
								imageVerifyCodeDialog.show();
							} else {
								// Any other failure only shows the server message.
								ToastUtil.showToast(context, httpResult.message);
							}
                        }

                    }

                    @Override
                    public void onFailure(int status, String msg, String method) {
                        // Transport-level failures only show the message, and lastTime is not
                        // reset.
                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(CmdSmsResult.Results result, String method) {
                        // Server-level success and error replies both arrive here and are sorted
                        // by code inside handleResult.
                        handleResult(result, method);
                    }

                }, "");
	}

	/**
	 * Implemented by the host to receive the times value from each successful send.
	 */
	public interface CountdownListener {
		void updateTimes(int times);
	}
}
