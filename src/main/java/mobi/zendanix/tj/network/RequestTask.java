/*
 * Runs one HTTP request off the main thread and delivers the result on the main thread. execute
 * takes the URL as its first argument and, for POST, the body as its second. doInBackground picks
 * HttpClient.get or post by method, turns non-empty text into T through the parser or a direct
 * cast, and records an error code and message on failure. onPostExecute then calls onSuccess for a
 * non-null result and onError otherwise.
 */
package mobi.zendanix.tj.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import mobi.zendanix.tj.util.DebugLog;

/**
 * 网络请求异步任务
 */
public class RequestTask<T> extends AsyncTask<String, Integer, T> {
	/**
	 * GET方式
	 */
	public static final int METHOD_GET = 1;
	/**
	 * POST方式
	 */
	public static final int METHOD_POST = 2;

	private Context context;

	/**
	 * 响应数据解析器
	 */
	private ResponseParser<T> responseParser;

	/**
	 * 回调结果给调用者
	 */
	private ResultCallback<T> callback;

	/**
	 * 请求方式
	 */
	private int method;

	/**
	 * 错误码
	 */
	private int errorCode;

	/**
	 * 错误信息
	 */
	private String errorMessage;

	/**
	 * 异步任务构造方法，默认POST方式请求网络
	 * 
	 * @param responseParser
	 *            服务器响应数据的解析器
	 * @param callBack
	 *            请求结果回调
	 */
	public RequestTask(Context context, ResponseParser<T> responseParser,
			ResultCallback<T> callBack) {
		this(context, METHOD_POST, responseParser, callBack);
	}

	/**
	 * 异步任务构造方法
	 * 
	 * @param method
	 *            GET/POST
	 * @param responseParser
	 *            服务器响应数据的解析器
	 * @param callBack
	 *            请求结果回调
	 */
	public RequestTask(Context context, int method,
			ResponseParser<T> responseParser, ResultCallback<T> callBack) {
		this.context = context;
		this.method = method;
		this.responseParser = responseParser;
		this.callback = callBack;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * 在子线程中执行网络请求
	 */
	@Override
	protected T doInBackground(String... strings) {
		if (strings.length == 0) {
			// 参数错误，直接返回null
			errorCode = -1;
			errorMessage = "参数错误！";
			return null;
		}
		// 请求网络获取响应数据
		T t = null;
		try {
			String url = strings[0];
			String post = "";
			// A body is read only when exactly two arguments are passed; with three or more, the
			// body stays empty.
			if (strings.length == 2) {
				post = strings[1];
			}

			DebugLog.debugLog("url = " + url + "\npost = " + post);

			String content = "";
			if (method == METHOD_GET) {
				content = HttpClient.get(url);
			} else if (method == METHOD_POST) {
				content = HttpClient.post(url, post);
			}
			DebugLog.debugLog("content:" + content);
			if (!TextUtils.isEmpty(content)) {
				// Without a parser, the raw string is cast to T; the cast is unchecked, so a T
				// other than String fails only where the caller uses the value.
				if (responseParser != null) {
					t = responseParser.parse(content);
				} else {
					// 没有解析器时直接返回原始内容
					t = (T) content;
				}
			} else {
				t = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = -1;
			errorMessage = "网络错误，网络不给力";
			return null;
		}
		return t;
	}

	/**
	 * 把请求结果回调给调用者
	 * 
	 * @param response
	 */
	@Override
	protected void onPostExecute(T response) {
		if (response != null) {
			callback.onSuccess(response);
		} else {
			// A null result from an empty response, or from a parser that returns null, also lands
			// here, with errorCode 0 and errorMessage null, since only the failure paths above set
			// them.
			callback.onError(errorCode, errorMessage);
			DebugLog.debugLog("errorCode:" + errorCode + ",errorMessage:"
					+ errorMessage);
		}
	}

	/**
	 * 任务取消时调用
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		DebugLog.debugLog("onCancelled");
	}

}
