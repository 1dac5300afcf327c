/*
 * Builds Volley string requests that carry session and login context to the server and keep the
 * server's session id across calls. The constructor fills the form parameters from stored
 * preferences: a fixed origin marker, the saved user's ids, and the saved login credentials. Each
 * response's Set-Cookie header is read by checkSessionCookie, which stores the JSESSIONID value.
 * Each outgoing request has that value added back as a Cookie header by getHeaders through
 * addSessionCookie. Both steps share the value only through PreferManagerUtil under
 * Preference.SESSIONID.
 */
package com.torvodor.fpf.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.sys.entity.SysUser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class TorvodorStringRequest extends StringRequest {
	private final static String TAG = TorvodorStringRequest.class.getSimpleName();

	private final Map<String, String> _params;
	private static final int TIMEOUT = 30000;

	public TorvodorStringRequest(final int method, final String url, final Map<String, String> params,
			final com.android.volley.Response.Listener<String> listener,
			final com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		// Allows one retry. With a multiplier of 1.0, Volley's DefaultRetryPolicy adds the current
		// timeout to itself, so the first attempt waits 30 s and the retry waits 60 s.
		setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 1, 1.0F));
		Map<String, String> mapParams = null;
		// When the caller passes a map, that same map is filled in place, so the caller's map also
		// gains the extra keys afterwards.
		if (params == null)
			mapParams = new HashMap<String, String>();
		else
			mapParams = params;
		// Any exception while reading preferences is swallowed. _params then keeps whatever keys
		// were added before the failure, at least "requestFrom".
		try {
			mapParams.put("requestFrom", "1");
			SysUser sysUser = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
			if (sysUser != null) {
				mapParams.put("userId", String.valueOf((sysUser.getId().getUserId())));
				mapParams.put("eid", String.valueOf(sysUser.getId().getEid()));
				LogUtil.dBug(TAG, "用户信息为:" + sysUser.getId().getUserId() + "=" + sysUser.getId().getEid());
			} else {
				LogUtil.dBug(TAG, "用户信息不存在");
			}
			// Logged before the login keys are added, so the stored login values never reach this
			// log line.
			LogUtil.dBug(TAG, "参数信息:\nurl=" + url + "\n method=" + method + "\n params=" + mapParams);
			String loginName = PreferManagerUtil.getPreferString(Preference.LOGINNAME, null);
			if (loginName != null) {
				mapParams.put("reLinkLoginName", loginName);
				mapParams.put("reLinkLoginPswd", PreferManagerUtil.getPreferString(Preference.LOGINPWSD, null));
			}
		} catch (Exception e) {
		}
		_params = mapParams;
	}

	@Override
	protected Response<String> parseNetworkResponse(final NetworkResponse response) {
		// The session cookie is captured before the body is decoded, so a stored JSESSIONID is
		// updated even for responses the listener later treats as errors.
		final Map<String, String> responseHeaders = response.headers;
		checkSessionCookie(responseHeaders);
		String rawCookies = null;
		try {
			// The body is always decoded as UTF-8, whatever charset the response declares. UTF-8
			// is always supported, so the catch does not run in practice, and rawCookies holds the
			// whole body text.
			rawCookies = new String(response.data, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Response.success(rawCookies, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes this map as the request body for POST and PUT requests.
		return _params;
	}

	/**
	 * Passing some request headers
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The map starts empty, so any Cookie header is built only from the stored session id.
		final Map<String, String> headers = new HashMap<String, String>();
		try {
			addSessionCookie(headers);
		} catch (final Exception re) {
			re.printStackTrace();
		}
		return headers;
	}

	/**
	 * Preference keys shared with other code that reads and writes the same PreferManagerUtil
	 * entries.
	 */
	public static class Preference {
		public static final String SESSIONID = "PREFERENCE_SESSIONID";
		public static final String SESSIONID_USER = "SESSIONID_USER";
		public static final String LOGINNAME = "SPF_LOGIN_NAME";
		public static final String LOGINPWSD = "KEY_USER_PWD";
		public static final String OFFLINE_SET = "PREFERENCE_OFFLINE_SET";
	}

	private final static String SESSION_COOKIE = "JSESSIONID";
	private final static String SET_COOKIE_KEY = "Set-Cookie";
	private final static String COOKIE_KEY = "Cookie";

	/**
	 * Checks the response headers for session cookie and saves it if it finds
	 * it.
	 * 
	 * @param headers
	 *            Response Headers.
	 */
	public final void checkSessionCookie(final Map<String, String> headers) {
		// Only the single Set-Cookie value in the header map is examined, and it must start with
		// JSESSIONID. A response that sets another cookie first leaves the stored id unchanged.
		if (headers.containsKey(SET_COOKIE_KEY) && headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
			String cookie = headers.get(SET_COOKIE_KEY);
			if (cookie.length() > 0) {
				// For example, "JSESSIONID=ab12; Path=/" splits on ";" into "JSESSIONID=ab12",
				// which splits on "=" into "ab12", and that value is stored.
				final String[] splitCookie = cookie.split(";");
				final String[] splitSessionId = splitCookie[0].split("=");
				cookie = splitSessionId[1];
				LogUtil.dBug(TAG, "返回的SESSIONID");
				PreferManagerUtil.setPreferString(Preference.SESSIONID, cookie);
				return;
			}
		}
		LogUtil.dBug(TAG, "返回的SESSIONID为空");
	}

	/**
	 * Adds session cookie to headers if exists.
	 * 
	 * @param headers
	 */
	public final void addSessionCookie(final Map<String, String> headers) {
		// The empty default means no Cookie header is added until a session id has been stored.
		final String sessionId = PreferManagerUtil.getPreferString(Preference.SESSIONID, "");
		LogUtil.dBug(TorvodorStringRequest.class.getSimpleName(), "传递给服务器的sessionId");
		if (sessionId.length() > 0) {
			final StringBuilder builder = new StringBuilder();
			builder.append(SESSION_COOKIE);
			builder.append("=");
			builder.append(sessionId);
			// When a Cookie header is already present, the session cookie goes first. For example,
			// an existing "lang=zh" becomes "JSESSIONID=ab12; lang=zh".
			if (headers.containsKey(COOKIE_KEY)) {
				builder.append("; ");
				builder.append(headers.get(COOKIE_KEY));
			}
			headers.put(COOKIE_KEY, builder.toString());
		}
	}
}
