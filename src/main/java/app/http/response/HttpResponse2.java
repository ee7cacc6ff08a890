/*
 * Holds the result of one HTTP call: a parsed bean of type T, the raw body text, a code and
 * message, an error message and the response headers. All of these are set through plain setters
 * with no checks. Outcome codes are grouped in the nested ResultCode interface.
 */
package app.http.response;

import java.util.Map;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

public class HttpResponse2<T extends AdBaseBean> {

    public int dataType;
    public T dataEntity;
    public String sourceData;
    public String code;
    public String message;
    public String errorMsg;
    public Map<String, String> responseHeaders;


    public HttpResponse2() {
    }

    public String getCode() {
        return this.code;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataEntity(T dataEntity) {
        this.dataEntity = dataEntity;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResponseHeaders(Map<String, String> responseHeader) {
        this.responseHeaders = responseHeader;
    }

    public T getDataEntity() {
        return this.dataEntity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDataType() {
        return this.dataType;
    }

    public void setErrorMsg(String error) {
        this.errorMsg = error;
    }

    public String getMessage() {
        return this.message;
    }

    public void setSourceData(String data) {
        this.sourceData = data;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    public String getSourceData() {
        return this.sourceData;
    }

    /**
     * Ten consecutive values from 256 to 265, one per outcome, starting with SUCCESS. The code
     * field is a String, so these ints are not stored there directly.
     */
    public interface ResultCode {
        int SUCCESS = 256;

        int DATA_NULL = 257;

        int PARSE_ERROR = 258;

        int SERVER_BUSY = 259;

        int NETWORK_ERROR = 260;

        int TIMEOUT_OR_GZIP_ERROR = 261;

        int REDIRECT = 262;

        int FILE_CLOSED = 263;

        int FILE_WRITE_ERROR = 264;

        int CANCELLED = 265;

    }

}
