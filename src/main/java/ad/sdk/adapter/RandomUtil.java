package ad.sdk.adapter;

import java.util.Random;

import common.log.Logger;

public final class RandomUtil {
    /**
     * 生成 范围【mi到ni】内 的随机整数(包括 mi 和 ni)
     *
     * @param ni 最大值(包括)
     * @param mi 最小值(包括)
     * @return 范围【mi,ni】的随机整数
     */
    public static int randomInt(int mi, int ni) {
        if (mi >= ni) {
            return ni;
        }
        Random r = new Random();
        // For example, randomInt(3, 5) calls nextInt(3), which yields 0..2, so the result is 3..5.
        int n = r.nextInt(ni - mi + 1);
        n += mi;
        Logger.log("ADGLOBALTAG", "ni %s", n);
        return n;
    }

    /**
     * 判断百分比，正向计算，概率值要正确
     * @param rate 区间范围为0.00-1.00
     * @return true表示命中
     */
    public static boolean rollChance(double rate) {
        if (rate > 0) {
            int rn = randomInt(0, 10000);
            //算出范围
            double v = rate * 10000;
            Logger.log("ADGLOBALTAG", "rn %s, v %s", rn, rate);
            // rn takes 10001 values (0..10000). For example, rate 0.25 gives v 2500, so 2501 of
            // them hit.
            if (rn <= Math.floor(v)) {
                return true;
            }
        }
        return false;
    }
}
