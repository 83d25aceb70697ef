package com.tencent.tendon.convert.json;

/**
 * 简单类型接口<br>
 */
public interface JsonSimpleable {

    /**
     * True when the value can hold no back-reference, so no stack is needed to write or read it.
     */
    public boolean isSimpled();
}
