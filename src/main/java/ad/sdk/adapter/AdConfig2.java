package ad.sdk.adapter;

/**
 * A platform's settings for one ad slot (its app id, code id), read by key.
 */
public class AdConfig2 {
    public TypedValueMap valueMap;
    /** The request this source is one of; it loads the next source when this one fails. */
    public AdConfig owner;
    /** How many ads this source delivered. */
    public int loadedCount;

    public AdConfig2(TypedValueMap valueMap) {
        this.valueMap = valueMap;
    }

    /** The platform (provider) this source names. */
    public String getSourceName() {
        return valueMap.getString(AdConfigKey.SOURCE);
    }

    /** Starts the request's next source; false when this was the last one. */
    public boolean tryNextSource() {
        return owner != null && owner.loadNext();
    }

    public static class AdConfigKey {
        public static final String APP_ID = "app_id";
        public static final String CODE_ID = "code_id";
        public static final String SOURCE = "source";
        public static final String AD_TYPE = "ad_type";
        public static final String SLOT_FILL = "slot_fill";
        public static final String ECPM = "ecpm";
        public static final String VIDEO_COUNT = "video_count";
    }
}
