// Stand-in for the Kuaishou ad SDK's ad data model (com.kwad.sdk.core.response.model), not served:
// only the fields the app reads; the stand-in's ads fill none.
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdTemplate {

    public List<AdInfo> adInfoList;
}
