/*
 * Base service that stores the service interface class and uses its simple name as the log tag on
 * init.
 */
package ad.service;

import android.content.Context;

import common.log.Logger;

public abstract class BaseAdService implements ServiceLifecycle {
    public Class<? extends ServiceLifecycle> serviceClass;

    public BaseAdService(Class<? extends ServiceLifecycle> serviceClass) {
        this.serviceClass = serviceClass;
        // The field is assigned before this check, but a null argument still aborts construction.
        if (serviceClass == null) {
            throw new RuntimeException("serviceClass is null");
        }
    }

    @Override
    public void init(Context context) {
        log(serviceClass, "init enter");
    }

    public void log(Class<?> clazz, String format, Object... args) {
        // The tag is the simple class name, so classes in different packages that share a simple
        // name log under the same tag.
        Logger.info(clazz.getSimpleName(), format);
    }
}
