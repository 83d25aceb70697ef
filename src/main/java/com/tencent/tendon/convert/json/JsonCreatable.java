package com.tencent.tendon.convert.json;

/**
 * JSON新建对象接口
 */
public interface JsonCreatable<T> extends JsonTypeable<T> {

    /**
     * 新建一个实例对象
     *
     * @return 对象实例
     */
    public T create();
}
