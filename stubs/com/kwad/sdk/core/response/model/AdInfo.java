// Stand-in for the Kuaishou ad SDK's ad data model (com.kwad.sdk.core.response.model), not served:
// only the fields the app reads; the stand-in's ads fill none.
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdInfo {

    public AdBaseInfo adBaseInfo;
    public AdMaterialInfo adMaterialInfo;

    public static class AdBaseInfo {
        public String adDescription;
        public String appIconUrl;
    }

    public static class AdMaterialInfo {
        public List<MaterialFeature> materialFeatureList;

        public static class MaterialFeature {
            public String materialUrl;
            public String coverUrl;
        }
    }
}
