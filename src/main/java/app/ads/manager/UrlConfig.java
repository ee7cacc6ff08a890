package app.ads.manager;

/**
 * Addresses of the ad server. The "reader.ad.base" system property, read when the class loads,
 * points the API and report addresses at another server.
 */
public class UrlConfig {

    public static class BaseUrls{
        public static String apiBaseUrl = System.getProperty("reader.ad.base", "https://api-sdk.sdkhost.example/");
        public static String reportBaseUrl = System.getProperty("reader.ad.base", "https://report-sdk.sdkhost.example/");

        /**
         * Built once when the class loads, so later changes to reportBaseUrl do not reach this
         * value.
         */
        public static String reportUrl = reportBaseUrl + "report/data";
    }

    public static class TestUrls extends BaseUrls{
        public static String testApiBaseUrl = "https://api-test.sdkhost.example/";
        /**
         * Built once when the class loads from testApiBaseUrl, not from reportBaseUrl.
         */
        public static String testReportUrl = testApiBaseUrl + "report/data";
    }

    public static class ProdUrls extends BaseUrls{

    }
}
