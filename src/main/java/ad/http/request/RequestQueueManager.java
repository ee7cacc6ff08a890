package ad.http.request;

import android.content.Context;

import com.ralvolin.video.sdk.volley.Request;

import f.s.a.b.b.j_2;
import f.s.a.b.b.o.k;
import f.s.a.b.b.o.y;

/**
 * http request queue manager
 */
public class RequestQueueManager {

	/**
	 * Created lazily under the class lock. The first caller's context configures the queue, and
	 * later contexts are ignored.
	 */
	public static RequestQueueManager instance;

	public Context context;
	public final k config;
	public j_2 requestQueue;

	public RequestQueueManager(Context context) {
		this.context = context.getApplicationContext();
		config = y.n(context);
		requestQueue = y.b(this.context,config);
	}

	public synchronized static RequestQueueManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueManager(context);
		}
		return instance;
	}

	public void cancelRequests(int updateId) {
		requestQueue.e(updateId);
	}

	public void addApiRequest(ApiRequest<?,?> request) {
		requestQueue.a(request);
	}

	/**
	 * Tags the request with updateId before queueing. cancelRequests passes an id of the same kind
	 * to the queue.
	 */
	public void addApiRequestWithTag(ApiRequest<?, ?> request, int updateId) {
		request.h(updateId);
		requestQueue.a(request);
	}

	public void addRequest(Request<?> request){
		requestQueue.a(request);
	}
}
