package app.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 内置的首页底部tab配置（assets/home_bottom_tab.json，结构同 HomeBottomTabData）
 */
public class HomeBottomTabJsonSource {

    public static final String ASSET_NAME = "home_bottom_tab.json";

    /**
     * The bundled JSON text, read as UTF-8.
     *
     * @throws IOException when the asset is missing or unreadable
     */
    public static String getJson() throws IOException {
        try (InputStream in = DeviceHelper.getContext().getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
