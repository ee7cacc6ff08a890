package app.device;

import f.b.b.e_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注册深度跳转页面
 */
@Retention(RetentionPolicy.CLASS)
@e_2(prefix = {"nowreader://"})
public @interface SchemeLink {
    String[] value();
}
