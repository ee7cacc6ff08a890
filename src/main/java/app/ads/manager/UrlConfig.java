package app.ads.manager;

public class UrlConfig {

    public static class BaseUrls{
        public static String apiBaseUrl = "https://api-sdk.sdkhost.example/";
        public static String reportBaseUrl = "https://report-sdk.sdkhost.example/";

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
