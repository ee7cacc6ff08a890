// Stand-in for an internal class of the OPPO ad SDK (com.opos.mobad), not served: the splash
// implementation, holding its state in field "f" (read by the app's OppoSplashAdapter).
package com.opos.mobad.i;

public class b_2 {
    private Object f;
}
