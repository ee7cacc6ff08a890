/*
 * Models mobile carriers as a fixed set of shared CarrierType constants. Each constant is an
 * instance of its own nested subclass whose toString returns a fixed label, while getValue returns
 * the numeric code passed at construction.
 */
package ad.sdk.adapter;

public class CarrierType {

    /**
     * value is public and not final, so the code returned by getValue can be changed after
     * construction, even on the shared constants.
     */
    public int value;

    public CarrierType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Unknown uses code 99, kept apart from the codes 1 to 3 of the named carriers.
     */
    public static final CarrierType UNKNOWN = new Unknown(99);

    /**
     * China Mobile.
     */
    public static final CarrierType CMCC = new Cmcc(1);

    /**
     * China Telecom.
     */
    public static final CarrierType TELECOM = new Telecom(2);

    /**
     * China Unicom.
     */
    public static final CarrierType UNICOM = new Unicom(3);

    public static class Unknown extends CarrierType {

        public Unknown(int value) {
            super(value);
        }

        @Override
        public String toString() {
            return "UNKNOWN";
        }
    }

    public static class Cmcc extends CarrierType {

        public Cmcc(int value) {
            super(value);
        }

        @Override
        public String toString() {
            return "CMCC";
        }
    }

    public static class Telecom extends CarrierType {

        public Telecom(int value) {
            super(value);
        }

        @Override
        public String toString() {
            return "TELECOM";
        }
    }

    public static class Unicom extends CarrierType {

        public Unicom(int value) {
            super(value);
        }

        @Override
        public String toString() {
            return "UNICOM";
        }
    }

}
