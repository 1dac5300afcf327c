/*
 * Loads web images into ImageViews through one shared Volley ImageLoader built on the app's
 * request queue and memory cache. A weak map tracks the pending request for each view, so a new
 * load cancels the old one and each entry is dropped once a bitmap or an error arrives.
 * loadBitmapFromNet is a separate blocking path that downloads the bytes and decodes them at
 * reduced size.
 */
package framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.ImageCacheInstance;
import com.torvodor.freshorder.util.business.RequestQueueInstance;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载:经Volley的ImageLoader(共用请求队列和内存缓存)把图片显示到ImageView
 */
public class ImageHelperUtils {

	private static final String TAG = "ImageHelperUtils";

	/**
	 * Created on first use by getImageLoader and then shared by every call.
	 */
	private static ImageLoader imageLoader;

	/** 每个ImageView正在加载的请求,同一View再次加载时取消前一个 */
	private static final Map<ImageView, ImageLoader.ImageContainer> loading = new WeakHashMap<ImageView, ImageLoader.ImageContainer>();

	/**
	 * 加载图片到ImageView,加载中及失败时显示默认图片
	 *
	 * @param maxWidth   最大宽度,-1为不限
	 * @param maxHeight  最大高度,-1为不限
	 * @param defaultRid 默认图片,-1为通用默认图
	 */
	public static void getImageLoaderView(final ImageView view, String url, int maxWidth, int maxHeight, int defaultRid) {
		// -1 selects the common default picture; any other value is used as a resource id.
		int defaultImage = defaultRid == -1 ? R.drawable.img_default_bg_220x220 : defaultRid;
		// Cancels this view's earlier request, so a late reply for an old URL, as happens with
		// recycled list rows, cannot overwrite the new image.
		ImageLoader.ImageContainer last = loading.remove(view);
		if (last != null) {
			last.cancelRequest();
		}
		// A null or empty URL shows the default picture, and no request is made.
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(defaultImage);
			return;
		}
		// The stock Volley listener sets the bitmap when it arrives and shows defaultImage while
		// loading and on error; the wrapper below delegates to it.
		final ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, defaultImage, defaultImage);
		// 加载完成或失败后不再记着这个请求, 否则WeakHashMap的值经监听器一直留住View
		ImageLoader.ImageContainer container = getImageLoader(view).get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				listener.onResponse(response, isImmediate);
				// Volley first calls onResponse at once with a null bitmap when the image is not
				// cached, so the entry is removed only once a real bitmap arrives.
				if (response.getBitmap() != null) {
					loading.remove(view);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
				loading.remove(view);
			}
		}, Math.max(maxWidth, 0), Math.max(maxHeight, 0));
		// On a cache hit the bitmap was already set synchronously, so there is no request to
		// track.
		if (container.getBitmap() == null) {
			loading.put(view, container);
		}
	}

	/**
	 * Synchronized so two threads cannot build two loaders. The first view's context supplies the
	 * request queue.
	 */
	private static synchronized ImageLoader getImageLoader(ImageView view) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(RequestQueueInstance.getInstance(view.getContext()).getRequestQueue(),
					ImageCacheInstance.getInstance().getImageCache());
		}
		return imageLoader;
	}

	/**
	 * 同步下载图片并按最大宽高缩小;失败返回null。会阻塞当前线程
	 */
	public static Bitmap loadBitmapFromNet(String url, int maxWidth, int maxHeight) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after 10 seconds; a timeout lands in the catch
			// and returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The whole body is read into memory so the same bytes can be decoded twice, once for
			// size and once for pixels.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode gives outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			// The sample doubles while halving the image again still leaves both sides at or above
			// the limit. For 2000x1500 with a 400x300 limit, it goes 1, 2, 4 and stops because
			// 2000/8 = 250 < 400, so the image decodes at 500x375. If either limit is 0 or less,
			// the sample stays 1.
			while (maxWidth > 0 && maxHeight > 0 && options.outWidth / (sample * 2) >= maxWidth
					&& options.outHeight / (sample * 2) >= maxHeight) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			// Any failure, whether network, stream or decode, is logged with its URL and returns
			// null.
			Log.e(TAG, "下载图片失败:" + url, e);
			return null;
		} finally {
			if (conn != null) {
				// Disconnects on success and on failure alike.
				conn.disconnect();
			}
		}
	}
}
