/*
 * Sets up the ad resource layer through a shared instance: init applies the debug flag to Logger
 * on every call and, while not yet initialized, hands ResourceManager a config copied from
 * AdSettings and attaches a bitmap decoded from an embedded string. getInstance supplies the
 * shared object whose initialized flag gates that work, so repeated init calls on it do the setup
 * at most once after a success.
 */
package ad.sdk.adapter;

import android.content.Context;

import common.log.Logger;

public class AdBootstrap {
    /**
     * Lazily created by getInstance; it is public, so code that assigns it directly bypasses that
     * creation path.
     */
    public static AdBootstrap instance;
    /**
     * Holds whatever ResourceManager.init returned, so a false result leaves this false and lets a
     * later init call retry the whole setup.
     */
    public boolean initialized;

    private AdInfo2 buildConfig() {
        AdInfo2 config = new AdInfo2();
        // If any AdSettings getter throws, the trace is printed and the partly filled config is
        // still returned, with later fields left unset.
        try {
            config.setToken(AdSettings.getToken());
            config.setPosId(AdSettings.getPosId());
            config.setPrice(AdSettings.getPrice());
            config.setTitle(AdSettings.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public static AdBootstrap getInstance() {
        // The null check and creation both run under the class lock, so concurrent first callers
        // all receive the same object.
        synchronized (AdBootstrap.class) {
            if (instance == null) {
                synchronized (AdBootstrap.class) {
                    if (instance == null) {
                        instance = new AdBootstrap();
                    }
                }
            }
            return instance;
        }
    }

    public void init(Context context) {
        Logger.setDebug(AdConfig.debug);
        if (!this.initialized) {
            // buildConfig runs afresh on each attempt, so AdSettings values are read at the moment
            // of initialization.
            this.initialized = ResourceManager.getInstance().init(context, buildConfig(), null);
            BitmapHolder holder = new BitmapHolder();
            holder.bitmap = ViewUtils.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAAGoAAAAkCAYAAABhc6+LAAAEgUlEQVRoge2az0sjZxjHH5M07mwybjIbpd2h2zAGyaEJXrLHCrm4oIcFD5LebI859WjRSy8iVDzFP2GDoJCDQvcSKXhKLsEcBMnMFmEuao0YaBoPUp50BnTezDi/k1nnA4HwPvO+82a+med9nud9x8AZIgDwGgBoAAgDQMCh+zwb7BZqHADeAsAEYfGxhJ1CxQAgCQBBwuJjGbuEQjf3nQNvqI+EHWvHK18k57Eq1FeSu/NFchirQrEAECJaPcDS0hJ1fn7+U6lUYp2eLd6jVqvNHR0dvSOMOrEi1AsAYIhWj5DP55mJiYnU8vLyzyiaXbMul8spZRvDMFQ6nf4QiURM38eKUAk9Lq/Vav14dXX1q/whLhiAmT5GKRaL4vHxcTkcDsd3dnaKdox5cHCQWVhYKIqiOHA8nudFolEnVoR6RbR4jMXFxaYoin9SFMXiQ7Y6+3Q63R+jUqlUCKNFzK4vIcn1jTS4JsTj8TjO8fT0lB80V57n+V6v1+10Ot1Bbmt6epoNh8P93zo7O/uJGEAC3efU1FTu4uKijm8rccGQhKKJlhFkZmYmR9N0/+FzHKc5wafsEqpCra+v/yB/bzQa8w9t0WgU80zI5XLvGo3GtLIv2imKirMsWyIGljArVJRoGVHu7u7aiUTiN6uzW11dVQ2c8G1KJpNzeC984Ph5aA+FQv0ggqbpN0obEolE2EAgoBlofNFCXV5etjiOI9yZGTY2Nq7Vum1vbxfwQW9tbf0+6Dp0qRhkVKvVSqFQaBED6MBMMIG1vJdE6zMF86NYLJbBoGSQSHZhRijPuD03wECj2+2Ka2trquuXHZhxfSMRSORyuZf1ev0fwuAyUiToqEhgUihLb5RdCeywRZLXHZACll6v9zdxkYQcTOTz+Q+iKHaJC3Ajb3z8NSbf+F0QhD+UqYBRoQL++vQ/19fXmHv1A4Pb21sRczHiosc0iZbHtBiGYYPBINVut9tKo1GholYr5Tc3N38RjQpomv46GAxqJtSZTOZFs9n8lzC4BCa1xWJRNe+xGzNCWSKVSn18qj/W+mKxWJIwPECPSHKi6QaYZ2WzWdVc6yn29vbE/f191bfSdaHcBJNL2T05DYokr1lmKBQKv2h1MyLUmHS6yDPgAq21yDvB4eFhyUhSi+UmjuPeEwYFRvKoiJeOfWFZB6MoXOgJowcx8uA95fZWVlb6paNOp0NEUF7EiFCeqJjLyHtD9XrdlTXKafQK5an1Cd1eIpH4HhNRJ/aGhoHeYIL20sFK3BvCarYgCI6XdpSo7TmpMTk5qau6r1co1/IRq+CJH4yi7u/vu5ubmzW376+256QGRqYqpkfoEQrPk+u+8bCZn5+fwymcnZ190kog7Yam6X49z+iekxye4x9My03rEeqtlbKRIAinFEV9JgwqhEKhMaN9HoKVj3K5XDO7QWcWPHOBxdSTkxNDe1K7u7v1bDbLV6tVzX5PCTAFAN8SrT6uoxX1Mb5Io4PaG/UGAL4hWn2GhlIoWjpP7qma3nNgTNoIpKXIzhdoFAGA/wDPNGiK1am5VQAAAABJRU5ErkJggg==");
            // The holder is attached after every attempt, whether or not ResourceManager.init
            // succeeded.
            ResourceManager.getInstance().setBitmapHolder(holder);
        }
    }
}
