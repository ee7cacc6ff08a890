// Stand-in for an internal interface of the Tencent GDT ad SDK (com.qq.e.comm.pi), not served: the
// view implementation behind a NativeExpressADView (its field "a").
package com.qq.e.comm.pi;

public interface NEADVI {
}
