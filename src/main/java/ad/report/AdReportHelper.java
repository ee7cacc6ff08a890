/*
 * Turns report data into signed HTTP requests and queues them. AdReportBase.report builds an
 * AdReportTask; its run() calls request, which resolves the URL and builds a MapParameter for the
 * call type. After signing, send dispatches the parameter through HttpDispatcher with the
 * application context, and the returned request is added to RequestQueueManager.
 */
package ad.report;

import android.content.Context;
import android.text.TextUtils;

import ad.http.request.ApiRequest;
import ad.http.request.RequestQueueManager;
import app.ads.manager.DeviceUtils2;
import app.http.request.HttpDispatcher;
import app.http.request.HttpParameter;
import app.http.request.MapParameter;

import com.ralvolin.video.sdk.ad.http.HttpApi;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import java.util.HashMap;
import java.util.Map;

public class AdReportHelper {

    /**
     * 发送请求
     */
    public static <T extends AdBaseBean, D> ApiRequest<T, D> send(Context context, HttpParameter<T, D, ?> parameter) {
        return new HttpDispatcher<T>().request(parameter,context.getApplicationContext());
    }

    /**
     * The base URL registered for the REPORT host.
     */
    public static String getReportHost(){
        return HttpApi.getBaseUrl(HttpApi.HOST.REPORT);
    }

    public static <T extends AdBaseBean, D> ApiRequest<T, D> request(Context context, String path, Map params, int callType) {
        String url = "";
        if (TextUtils.isEmpty(path)) {
            url = getReportHost() + path;
        } else if (!path.startsWith("http://") && !path.startsWith("https://")) {
            url = getReportHost() + path;
        } else {
            url = path;
        }
        MapParameter parameter = null;
        if(callType == 0) {
            parameter = new MapParameter<T, D>(url, params, 8194, null, -1);
            HttpApi.signRequest(context, parameter);
        } else if(callType == 1) {
            parameter = new MapParameter<T, D>(url, params, 8193, null, -1);
            HttpApi.signRequest(context, parameter);
            // send the signed params as a form-encoded body instead of separate params
            parameter.setContentType("application/x-www-form-urlencoded");
            parameter.setPostData(parameter.encodeBody().toString());
            parameter.setParams(new HashMap());
        }
        return send(context, parameter);
    }

    public static <T extends AdBaseBean, D> ApiRequest<T, D> requestDefault(String path, Map params, int callType) {
        return request(DeviceUtils2.getAppContext(), path, params, callType);
    }

    /**
     * Holds one report's URL path, params and call type; constructing it requires a non-null
     * context, since the application context is taken immediately.
     */
    public static class AdReportTask implements Runnable {
        public String path;
        public Map params;
        public int method;
        public Context context;

        public AdReportTask(Context context, String path, Map params, int method) {
            this.path = path;
            this.params = params;
            this.method = method;
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            ApiRequest request = request(context, path, params, method);
            RequestQueueManager.getInstance(context).addApiRequest(request);
        }
    }
}
