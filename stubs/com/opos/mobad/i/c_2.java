// Stand-in for an internal class of the OPPO ad SDK (com.opos.mobad), not served: the shown ad's
// material as the app reads it (a_2.j.c: title h(), description g(), image k()).
package com.opos.mobad.i;

public class c_2 {

    public static class a_2 {
        public Info j;
    }

    public static class Info {
        public Material c;
    }

    public static class Material {
        private String title;
        private String desc;
        private String image;

        public String h() {
            return title;
        }

        public String g() {
            return desc;
        }

        public String k() {
            return image;
        }
    }
}
