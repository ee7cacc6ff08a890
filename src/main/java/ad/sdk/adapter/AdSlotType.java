/*
 * Names ad slot kinds as shared constants; only the integer code is kept, since the constructor
 * does not store its description.
 */
package ad.sdk.adapter;

public final class AdSlotType {

    public static final AdSlotType SPLASH = new AdSlotType(2, "splash");

    public static final AdSlotType INFORMATION_FLOW = new AdSlotType(4, "informationFlow");
    public static final AdSlotType UNKNOWN = new AdSlotType(-1, "unknow");


    public final int code;


    public AdSlotType(int code, String desc) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
