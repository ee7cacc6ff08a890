// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.pi), not served: the material an express ad
// view is bound to.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getProperty(String key);

    int getAdPatternType();
}
