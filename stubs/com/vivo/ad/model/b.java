package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's internal ad record (not part of this project), with the parts the ad statistics
 * read (app.ad.report.AdStatReporter): its id F, type l, position j, material C (a: kind), tracking T (e: JSON),
 * app f and deep link B (d: url, r: JSON). A record is built with its values; nothing here fetches one.
 */
public class b {

    public static class Material {
        private final int kind;

        public Material(int kind) {
            this.kind = kind;
        }

        public int a() {
            return kind;
        }
    }

    public static class Tracking {
        private final String json;

        public Tracking(String json) {
            this.json = json;
        }

        public String e() {
            return json;
        }
    }

    public static class DeepLink {
        private final String url;
        private final String json;

        public DeepLink(String url, String json) {
            this.url = url;
            this.json = json;
        }

        public String d() {
            return url;
        }

        public String r() {
            return json;
        }
    }

    private final String id;
    private final int type;
    private final int position;
    private final Material material;
    private final Tracking tracking;
    private final Object app;
    private final DeepLink deepLink;

    public b(String id, int type, int position, Material material, Tracking tracking, Object app, DeepLink deepLink) {
        this.id = id;
        this.type = type;
        this.position = position;
        this.material = material;
        this.tracking = tracking;
        this.app = app;
        this.deepLink = deepLink;
    }

    public String F() {
        return id;
    }

    public int l() {
        return type;
    }

    public int j() {
        return position;
    }

    public Material C() {
        return material;
    }

    public Tracking T() {
        return tracking;
    }

    public Object f() {
        return app;
    }

    public DeepLink B() {
        return deepLink;
    }
}
