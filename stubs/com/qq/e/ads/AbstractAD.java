// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Base type of the SDK's
// ad objects; no instance is ever handed out.
package com.qq.e.ads;

public abstract class AbstractAD {
}
