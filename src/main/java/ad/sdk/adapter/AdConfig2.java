package ad.sdk.adapter;

/**
 * A platform's settings for one ad slot (its app id, code id), read by key.
 */
public class AdConfig2 {
    public TypedValueMap valueMap;

    public AdConfig2(TypedValueMap valueMap) {
        this.valueMap = valueMap;
    }

    public static class AdConfigKey {
        public static final String APP_ID = "app_id";
        public static final String CODE_ID = "code_id";
    }
}
