// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. The requested ad size
// (-1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
