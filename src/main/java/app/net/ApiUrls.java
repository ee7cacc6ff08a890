package app.net;

/**
 * Addresses of the content server. Every URL is built from the "reader.api.base" system property
 * (default http://localhost:8631/), read once when this class loads.
 */
public class ApiUrls {
    public static final String BASE_URL = appendSlash(System.getProperty("reader.api.base", "http://localhost:8631/"));

    /** 启动配置 */
    public static final String bootUrl = BASE_URL + "api/boot";
    /** 首页顶部tab */
    public static final String tabUrl = BASE_URL + "api/home/tabs";
    /** 首页抽屉 */
    public static final String indexUrl = BASE_URL + "api/home/index";
    /** 分类 */
    public static final String categoryUrl = BASE_URL + "api/categories";
    /** 分类筛选标签 */
    public static final String categoryLabelUrl = BASE_URL + "api/category/labels";
    /** 分类书籍 */
    public static final String categoryDetailUrl = BASE_URL + "api/category/books";
    /** 标签筛选条件 */
    public static final String labelConditionUrl = BASE_URL + "api/labels";
    /** 标签书籍 */
    public static final String labelDetailUrl = BASE_URL + "api/label/books";
    /** 书单(按算法) */
    public static final String booksUrl = BASE_URL + "api/books";
    public static final String BOOK_LIST_URL = booksUrl;
    /** 书籍详情 */
    public static final String bookInfoUrl = BASE_URL + "api/book/info";
    /** 章节目录 */
    public static final String bookChaptersUrl = BASE_URL + "api/book/chapters";
    public static final String BOOK_CHAPTERS_URL = bookChaptersUrl;
    /** 搜索 */
    public static final String searchUrl = BASE_URL + "api/search";
    /** 输入联想 */
    public static final String suggestUrl = BASE_URL + "api/search/suggest";
    /** 搜索发现 */
    public static final String discoverUrl = BASE_URL + "api/search/discover";
    /** 搜索热词 */
    public static final String hotWordUrl = BASE_URL + "api/search/hotwords";
    /** 登录 */
    public static final String loginUrl = BASE_URL + "api/user/login";
    /** 发送验证码 */
    public static final String sendCodeUrl = BASE_URL + "api/user/sendCode";
    /** 版本更新 */
    public static final String upVersionUrl = BASE_URL + "api/app/version";
    /** 书架删除 */
    public static final String bookshelfDeleteUrl = BASE_URL + "api/bookshelf/delete";
    /** 设备激活 */
    public static final String ACTIVATION_URL = BASE_URL + "api/device/activate";

    /**
     * The url with one trailing "/", e.g. "http://a/b" gives "http://a/b/"; null gives "/".
     */
    public static String appendSlash(String url) {
        if (url == null) {
            return "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
