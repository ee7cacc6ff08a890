/*
 * Holds one process-wide Volley RequestQueue that ApiRequest.enqueue and the add methods submit
 * to. The queue caches on disk in a volley folder under the app cache directory, sends through
 * HurlStack, and starts as soon as it is built.
 */
package ad.http.request;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * http request queue manager
 */
public class RequestQueueManager {

	public static RequestQueueManager instance;

	public Context context;
	public final Cache config;
	public RequestQueue requestQueue;

	public RequestQueueManager(Context context) {
		this.context = context.getApplicationContext();
		config = new DiskBasedCache(new File(this.context.getCacheDir(), "volley"));
		requestQueue = new RequestQueue(config, new BasicNetwork(new HurlStack()));
		requestQueue.start();
	}

	/**
	 * Synchronized so concurrent first calls build one queue; the context passed on any later call
	 * is ignored.
	 */
	public synchronized static RequestQueueManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueManager(context);
		}
		return instance;
	}

	public void cancelRequests(int updateId) {
		// Boxed so equals matches the autoboxed int tags set by addApiRequestWithTag; a tag of
		// another type, such as a Long, never matches.
		final Integer tag = updateId;
		requestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return tag.equals(request.getTag());
			}
		});
	}

	public void addApiRequest(ApiRequest<?,?> request) {
		requestQueue.add(request);
	}

	public void addApiRequestWithTag(ApiRequest<?, ?> request, int updateId) {
		request.setTag(updateId);
		requestQueue.add(request);
	}

	public void addRequest(Request<?> request){
		requestQueue.add(request);
	}
}
