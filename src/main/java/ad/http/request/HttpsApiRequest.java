package ad.http.request;

import android.content.Context;

import androidx.annotation.Nullable;

import app.http.response2.ResponseParser;

import app.http.request.HttpParameter;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import java.util.Map;

/**
 * API 接口请求
 */
public class HttpsApiRequest<T extends AdBaseBean,D> extends ApiRequest {


    public HttpsApiRequest(Context context, int method, String url, @Nullable ResponseParser parser, Map params,Map headers) {
        super(context, method, url, parser, params, headers);
    }

    /**
     * The constructors pass their arguments to ApiRequest unchanged. Volley (com.android.volley)
     * has no HTTPS mode switch: the scheme of the URL decides.
     */

    public HttpsApiRequest(Context context, int method, String url, @Nullable ResponseParser parser, Map params,Map headers, ResponseListener listener) {
        super(context, method, url, parser, params, headers, listener);

    }


    /**
     * URL, headers, parser and caching all come from the HttpParameter, as in ApiRequest.
     */
    public HttpsApiRequest(Context context, int method, HttpParameter params, boolean isGzip, ResponseListener listener) {
        super(context,method,params,isGzip,listener);
    }



}
