package com.tencent.tendon.convert.json;

/**
 * 设为可池化接口，针对池化进行释放或者准备<br>
 */
public interface JsonPoolable {
    
    /**
     * 准备从池中取出
     */
    public void prepare();
    
    /**
     * 准备放回池
     */
    public void release();
}
