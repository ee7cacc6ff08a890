/*
 * A flat table of int response codes. Each constant's value is the number in its name, and MINUS
 * marks a negative value; for example, CODE_MINUS_301 is -301. No two names share a value, but the
 * declaration order is not numeric, so find codes by value rather than by position. As interface
 * fields, they are compile-time constants inlined into callers, so changing a value needs those
 * callers rebuilt. CODE_MINUS_100 equals ErrorRange.ERROR_CODE_LOW.
 */
package f.l.b.a.constant;

public interface ResponseCodes {
    int CODE_424 = 424;

    int CODE_425 = 425;

    int CODE_432 = 432;

    int CODE_442 = 442;

    int CODE_494 = 494;

    int CODE_496 = 496;

    int CODE_497 = 497;

    int CODE_498 = 498;

    int CODE_499 = 499;

    int CODE_500 = 500;

    int CODE_600 = 600;

    int CODE_601 = 601;

    int CODE_602 = 602;

    int CODE_610 = 610;

    int CODE_611 = 611;

    int CODE_612 = 612;

    int CODE_700 = 700;

    int CODE_701 = 701;

    int CODE_702 = 702;

    int CODE_703 = 703;

    int CODE_704 = 704;

    int CODE_705 = 705;

    int CODE_706 = 706;

    int CODE_800 = 800;

    int CODE_801 = 801;

    int CODE_802 = 802;

    int CODE_MINUS_100 = -100;

    int CODE_804 = 804;

    int CODE_MINUS_2 = -2;

    int CODE_900 = 900;

    int CODE_MINUS_3 = -3;

    int CODE_901 = 901;

    int CODE_MINUS_301 = -301;

    int CODE_902 = 902;

    int CODE_MINUS_302 = -302;

    int CODE_1100 = 1100;

    int CODE_MINUS_4 = -4;

    int CODE_10000 = 10000;

    int CODE_MINUS_5 = -5;

    int CODE_1200 = 1200;

    int CODE_MINUS_6 = -6;

    int CODE_1201 = 1201;

    int CODE_MINUS_7 = -7;

    int CODE_1202 = 1202;

    int CODE_MINUS_8 = -8;

    int CODE_MINUS_9 = -9;

    int CODE_1001 = 1001;

    int CODE_MINUS_1 = -1;

    int CODE_MINUS_10 = -10;

    int CODE_200 = 200;

    int CODE_201 = 201;

    int CODE_204 = 204;

    int CODE_206 = 206;

    int CODE_400 = 400;

    int CODE_401 = 401;

    int CODE_402 = 402;

    int CODE_403 = 403;

    int CODE_407 = 407;

    int CODE_408 = 408;

    int CODE_421 = 421;

    int CODE_423 = 423;
}
