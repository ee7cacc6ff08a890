/*
 * Annotation that marks an activity with deep-link path templates under the custom scheme prefix.
 * It is retained in class files but is not visible at runtime, for use in annotation processing.
 */
package app.device;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注册深度跳转页面
 */
@Retention(RetentionPolicy.CLASS)
@DeepLinkSpec(prefix = {"nowreader://"})
public @interface SchemeLink {
    String[] value();
}
