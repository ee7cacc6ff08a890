/*
 * Static helpers for the base request's default result path: dispatchResultCached drops the cache
 * flag and calls the request's onResult.
 */
package ad.request.base;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

/**
 * 回调转发
 */
public final class RequestDispatch {

    public static void dispatchResultCached(AdRequestDelegate request,int flag,AdBaseBean response,boolean fromCache){
        request.onResult(flag, response);
    }

    public static void notifyResult(AdRequestDelegate request,int flag,AdBaseBean response){

    }
}
