/*
 * Static helpers that hand a result or an error to an AdListener2.
 */
package ad.callback;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

/**
 * 回调转发 forward
 */
public final class CallbackDispatch {
    /**
     * Uses the plain onSuccess and onFailure methods; fromCache is accepted but not forwarded, so
     * listeners get no cache flag through these helpers.
     */
    public static void dispatchSuccess(AdListener2 listener, int flag, AdBaseBean response, boolean fromCache) {
        listener.onSuccess(flag,response);

    }

    public static void dispatchError(AdListener2 listener,int flag, String error, boolean fromCache) {
        listener.onFailure(flag,error);
    }

    public static void notifySuccess( AdListener2 listener,int flag, AdBaseBean response){

    }

    public static void notifyError( AdListener2 listener,int flag, String error){

    }
}
