package app.device;

import java.io.InputStream;
import java.util.Properties;

import common.log.Logger;

/**
 * 自动阅读速度表（assets/auto_page_speed.properties）：key 为速度档位，value 为每页秒数
 */
public class PropertiesUtil {

    public static final String ASSET_NAME = "auto_page_speed.properties";

    /**
     * Loads the table on every call. A missing or unreadable asset gives an empty table.
     */
    public static Properties getProperties() {
        Properties properties = new Properties();
        try (InputStream in = DeviceHelper.getContext().getAssets().open(ASSET_NAME)) {
            properties.load(in);
        } catch (Exception e) {
            Logger.error("load " + ASSET_NAME + " error:" + e.getMessage());
        }
        return properties;
    }
}
