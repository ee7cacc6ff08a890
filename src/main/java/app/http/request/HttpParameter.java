/*
 * Holds what one HTTP call needs: the target URL, the request type, parameters of type P, an
 * optional post body, headers, a content type and the ResponseParser that turns the reply into T.
 * Subclasses decide how P is written out through encodeBody and buildQueryString, and whether the
 * result may be cached. Only baseUrl and key are fixed at construction. HttpDispatcher may rewrite
 * type before the request is built.
 */
package app.http.request;

import app.http.response2.ResponseParser;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.ralvolin.video.sdk.ad.http.model.CommonParams;

/**
 * <b>Abstract Class:</b> {@link HttpParameter}<br/>
 *
 * @param <T> 异步请求的泛型
 * @param <D> json解析后的泛型
 * @param <P> get或post参数的泛型
 */
public abstract class HttpParameter<T extends AdBaseBean, D, P> {
    /**
     * 请求类型
     */
    public int type;
    /**
     * 请求的路径
     */
    public final String baseUrl;
    /**
     * 请求参数
     */
    public P params;
    /**
     * 异步json解析
     */
    public ResponseParser<T, D> parser;
    /**
     * 拼接的post的String串
     */
    public String postData;
    /**
     * 拼接的httpHeaders
     */
    public CommonParams headers;
    /**
     * Content-Type
     */
    public String contentType;

    /**
     * The -1 default is always replaced by the id passed to the constructor.
     */
    public int updateId = -1;
    /**
     * 同一个模块多次请求 如何标识区分  解析
     */
    public final String key;

    /**
     * The format argument is stored as parser. headers, postData and contentType start null and
     * are set only through their setters.
     */
    public HttpParameter(String baseUrl, P params, int type,
                            ResponseParser<T, D> format, int id, String key) {
        super();
        this.baseUrl = baseUrl;
        this.params = params;
        this.type = type;
        this.parser = format;
        this.updateId = id;
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeaders(CommonParams headers) {
        this.headers = headers;
    }

    public void setParser(ResponseParser<T, D> parser) {
        this.parser = parser;
    }

    public void setParams(P params) {
        this.params = params;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getKey() {
        return key;
    }

    public String getContentType() {
        return contentType;
    }

    public P getParams() {
        return params;
    }

    public ResponseParser<T, D> getParser() {
        return parser;
    }

    public String getPostData() {
        return postData;
    }

    public int getType() {
        return type;
    }

    public int getUpdateId() {
        return updateId;
    }

    public CommonParams getHeaders() {
        return headers;
    }

    /**
     * Tells whether the reply may be cached; MapParameter answers with its cache flag.
     */
    public abstract boolean isCache();

    public abstract StringBuilder encodeBody();

    public abstract StringBuilder buildQueryString();

    /**
     * HttpDispatcher compares type against these values with ==. A type outside these four
     * constants leads to no request.
     */
    public interface RequestType {
        int GET = 0x00002001;
        int POST = 0x00002002;
        int HTTPS_POST = 0x00002003;
        int HTTPS_GET = 0x00002004;
    }

}
