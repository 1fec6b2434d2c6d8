/*
 * EditText whose input connection filters text committed by the input method, so only CJK
 * ideographs or a lone middle dot get in. onCreateInputConnection wraps the default connection in
 * ChineseInputConnection. That wrapper passes every call straight through, except commitText calls
 * it rejects.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ChineseInputView extends EditText {

	public ChineseInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChineseInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChineseInputView(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new ChineseInputConnection(super.onCreateInputConnection(outAttrs), false);
	}

	/**
	 * InputConnection是InputMethodService与应用程序中的编辑框交互的通信渠道， 又或者说是输入法框架的IME与应用程序之间的一座桥梁。
	 * commitText等方法就是将输入的内容提交给目标组件， EditText默认的InputConnection是在BaseInputConnection类
	 */
	public static class ChineseInputConnection extends InputConnectionWrapper implements
			InputConnection {

		public ChineseInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		// 只接受中文字符或间隔号“·”
		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// A lone "·" is always passed on. Any other text must consist entirely of characters
			// from U+4E00 to U+9FA5, or it is dropped and false is returned. For example, "中文"
			// passes, while "a" and "中a" are both rejected.
			return !text.toString().equals("·") ? !text.toString().matches("[\\u4E00-\\u9FA5]+")
					? false : super.commitText(text, newCursorPosition) : super.commitText(text,
					newCursorPosition);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Key events are forwarded unfiltered; only commitText applies the character check.
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean setSelection(int start, int end) {
			return super.setSelection(start, end);
		}
	}
}
