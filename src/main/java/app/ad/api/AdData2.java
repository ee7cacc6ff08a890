package app.ad.api;

/**
 * 交给广告适配器的回调对象的公共类型。适配器按具体子接口（instanceof）决定转发哪些事件，本身不声明方法。
 */
public interface AdData2 {
}
