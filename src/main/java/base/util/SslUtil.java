package base.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS socket factory for HttpsURLConnection, trusting the platform's certificates.
 */
public class SslUtil {

    private static SSLSocketFactory sslSocketFactory;

    /**
     * One shared factory; if the TLS context cannot be set up the platform default is returned.
     */
    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
        }
        return sslSocketFactory;
    }
}
