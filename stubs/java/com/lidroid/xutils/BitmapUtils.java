/*
 * Stand-in for the xUtils BitmapUtils (not served by any registry): only the members the app
 * calls, loading images for real through Volley on the app's shared request queue.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 把网络图片显示到ImageView:加载中显示默认加载图,失败显示默认失败图
 */
public class BitmapUtils {

	private final Context context;
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

	/** 每个ImageView正在进行的请求,同一View再次显示时取消前一个 */
	private final Map<ImageView, Request<?>> requests = new WeakHashMap<ImageView, Request<?>>();

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public void display(final ImageView container, String uri) {
		Request<?> last = requests.remove(container);
		if (last != null) {
			last.cancel();
		}
		if (TextUtils.isEmpty(uri)) {
			setImage(container, loadFailedImage);
			return;
		}
		setImage(container, loadingImage);
		// Unlike xUtils BitmapUtils, which keeps decoded bitmaps in a memory cache, every call
		// here makes a new Volley ImageRequest and decodes the image again.
		ImageRequest request = new ImageRequest(uri, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				requests.remove(container);
				container.setImageBitmap(bitmap);
			}
		}, 0, 0, bitmapConfig, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requests.remove(container);
				setImage(container, loadFailedImage);
			}
		});
		requests.put(container, request);
		RequestQueueInstance.getInstance(context).getRequestQueue().add(request);
	}

	private static void setImage(ImageView view, int resId) {
		if (resId != 0) {
			view.setImageResource(resId);
		}
	}
}
