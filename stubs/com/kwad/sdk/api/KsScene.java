// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: the request description the app
// builds (its slot id is read by KsLoadManager); it is never sent anywhere.
package com.kwad.sdk.api;

public class KsScene {

    final long posId;
    private int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
