/*
 * Turns a reply string into a business object of type T in fixed steps. parse cleans the text, and
 * parseJson checks canParse and strips an optional envelope of code, msg or message, and data.
 * decode then hands the rest to the subclass's parseRaw and createResult. code and message stay on
 * the instance and are read afterwards through the getters.
 */
package app.http.response2;

import android.text.TextUtils;

import com.ralvolin.video.sdk.ad.http.error.ApiError;
import com.ralvolin.video.sdk.ad.http.error.ApiMessageException;
import com.ralvolin.video.sdk.ad.http.error.ApiRejectException;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import org.json.JSONObject;

public abstract class ResponseParser<T extends AdBaseBean, D> {

    /**
     * Assigned only when a reply has a code key, so a later reply without one keeps the earlier
     * values.
     */
    public String code;
    public String message;

    public String getCode() {
        return code;
    }


    public T decode(String jsonString) throws Exception {
        D result = parseRaw(jsonString);
        return createResult(result);
    }

    public abstract D parseRaw(String jsonString) throws Exception;

    /**
     * 根据RawData创建最终返回结果
     * @param rawData 解析后的原始数据
     *
     * @return 最终业务对象
     *
     * @throws Exception 自行抛出异常
     */
    public abstract T createResult(D rawData) throws Exception;

    public String getMessage() {
        return message;
    }


    public final T parse(String jsonString) throws ApiError, ApiMessageException {
        if (TextUtils.isEmpty(jsonString) && !isRawAllowed()) {
            throw new ApiError("json string is null");
        } else {
            // Unless raw text is allowed, anything before the first {" is cut off, provided the
            // brace is not at the start and the text does not begin with '['. Example:
            // ok{"code":"0"} finds the brace at index 2 and keeps {"code":"0"}.
            if (!isRawAllowed()) {
                int start = jsonString.indexOf("{\"");
                if (start > 0 && !jsonString.trim().startsWith("[")) {
                    jsonString = jsonString.substring(start);
                }
            }

            try {
                return parseJson(jsonString);
            } catch (Throwable e) {
                throw new ApiMessageException("" + e.getMessage());
            }
        }
    }

    public T parseJson(String jsonString) throws Exception {
        if (!canParse(jsonString)) {
            throw new ApiRejectException("canParse is return false");
        } else {
            JSONObject jsonObj = null;
            try {
                // Text that is not a JSON object, such as an array, is passed to decode unchanged.
                jsonObj = new JSONObject(jsonString);
            } catch (Exception ex) {
            }
            if (jsonObj != null && jsonObj.has("code")) {
                this.code = jsonObj.optString("code");
                this.message = jsonObj.optString("msg");
                if (TextUtils.isEmpty(this.message)) {
                    this.message = jsonObj.optString("message");
                }

                jsonString = jsonObj.optString("data");
            }

            return decode(jsonString);
        }
    }

    public boolean isRawAllowed() {
        return false;
    }

    public abstract boolean canParse(String data);

    public void setCode(String code) {
        this.code = code;
    }
}
