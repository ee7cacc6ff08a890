/*
 * Turns an HttpParameter into an ApiRequest by choosing one of four HttpRequestFactory builders.
 * request first upgrades a plain GET or POST to its HTTPS type when the base URL begins with
 * https, which changes the caller's parameter object. It then maps the type to a method code for
 * requestByMethod. Plain POST and plain GET go through isApiHost, which separates the main domain
 * from every other host, while the HTTPS types skip that check. Every failure path yields null
 * rather than an exception.
 */
package app.http.request;

import android.content.Context;
import android.text.TextUtils;

import app.http.HttpRequestFactory;
import ad.http.request.ApiRequest;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

public class HttpDispatcher<T extends AdBaseBean> {

    public <D> ApiRequest<T, D> request(HttpParameter<T, D, ?> paramater, Context context) {
        if (paramater == null) {
            return null;
        }

        if (paramater.getBaseUrl() != null && paramater.getBaseUrl().trim().toLowerCase().startsWith("https")) {
            if (paramater.getType() == HttpParameter.RequestType.POST) {
                paramater.setType(HttpParameter.RequestType.HTTPS_POST);
            } else if (paramater.getType() == HttpParameter.RequestType.GET) {
                paramater.setType(HttpParameter.RequestType.HTTPS_GET);
            }
        }
        if (paramater.getType() == HttpParameter.RequestType.POST) {
            return requestByMethod(paramater, context, 0);
        } else if (paramater.getType() == HttpParameter.RequestType.GET) {
            return requestByMethod(paramater, context, 1);
        } else if (paramater.getType() == HttpParameter.RequestType.HTTPS_POST) {
            return requestByMethod(paramater, context, 2);
        } else if (paramater.getType() == HttpParameter.RequestType.HTTPS_GET) {
            return requestByMethod(paramater, context, 3);
        }
        return null;
    }

    /**
     * Any Throwable from a builder is printed and swallowed, so callers get null and must check
     * for it.
     */
    private <D> ApiRequest<T, D> requestByMethod(HttpParameter<T, D, ?> paramater, Context context, int methodType) {
        try {
            switch (methodType) {
                case 0:
                    return requestDefault(paramater, context);
                case 1:
                    return requestFallback(paramater, context);
                case 2:
                    return requestNormal(paramater, context);
                case 3:
                    return requestAlternate(paramater, context);
                default:
                    return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否为主接口域名（参数或地址为空时也返回true）
     */
    private boolean isApiHost(HttpParameter httpParameter) {
        // A null parameter or an empty URL counts as the main host.
        if (httpParameter == null || TextUtils.isEmpty(httpParameter.getBaseUrl())) {
            return true;
        }
        String baseUrl = httpParameter.getBaseUrl();
        // The exclusion checks run before the broader main-domain test, so a listed subdomain is
        // treated as another host even though its name contains the main domain.
        if (baseUrl.contains("t1.edge.sample-one.example")) {
            return false;
        }
        if (baseUrl.contains("t.api.sample-two.example") || baseUrl.contains("promo.sample-two.example")) {
            return false;
        }
        if (!baseUrl.contains("sample-two.example")) {
            return false;
        }
        return true;
    }

    /**
     * Plain POST: a JSON request for the main host, a string request for any other host.
     */
    private <D> ApiRequest requestDefault(HttpParameter<T, D, ?> paramater, Context context) throws Exception {
        if (isApiHost(paramater)) {
            return requestNormal(paramater, context);
        } else {
            return HttpRequestFactory.createStringRequest(paramater, context);
        }
    }

    private <D> ApiRequest requestNormal(HttpParameter<T, D, ?> paramater, Context context) throws Exception {
        return HttpRequestFactory.createJsonRequest(paramater, context);
    }

    private <D> ApiRequest requestAlternate(HttpParameter<T, D, ?> paramater, Context context) throws Exception {
        return HttpRequestFactory.createDownloadRequest(paramater, context);
    }

    /**
     * Plain GET: a download request for the main host, a generic request for any other host.
     */
    private <D> ApiRequest requestFallback(HttpParameter<T, D, ?> paramater, Context context) throws Exception {
        if (isApiHost(paramater)) {
            return requestAlternate(paramater, context);
        } else {
            return HttpRequestFactory.createRequest(paramater, context);
        }
    }
}
