// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: the base of its ads. Field "a" holds
// the loaded ad's internal chain the app reads (a -> a -> C, whose superclass holds the material
// JSON "I": txt, img), or null while nothing is loaded.
package com.qq.e.ads;

import org.json.JSONObject;

public abstract class AbstractAD {

    private Object a;

    protected void setMaterial(String title, String image) {
        JSONObject material = new JSONObject();
        try {
            material.put("txt", title);
            material.put("img", image);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        a = new Impl(new Response(new Ad(material)));
    }

    static class Impl {
        private final Object a;

        Impl(Object a) {
            this.a = a;
        }
    }

    static class Response {
        private final Object C;

        Response(Object c) {
            C = c;
        }
    }

    static class AdBase {
        private final JSONObject I;

        AdBase(JSONObject material) {
            I = material;
        }
    }

    static class Ad extends AdBase {
        Ad(JSONObject material) {
            super(material);
        }
    }
}
