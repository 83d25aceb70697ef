package com.tencent.tendon.convert.json;

/**
 * 有类型的接口<br>
 */
public interface JsonTypeable<T> {

    /**
     * 所处理的类类型
     */
    public Class<T> getType();
}
