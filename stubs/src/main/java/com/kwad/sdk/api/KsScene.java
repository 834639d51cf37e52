// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): what one ad request asks for.
package com.kwad.sdk.api;

public class KsScene {
    public long posId;
    public int width, height, adNum = 1;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder height(int height) {
            scene.height = height;
            return this;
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
