package com.tencent.tendon.convert.json;

/**
 * 该处理器用来设置给第三方类，用户只要将该处理器设置到JsonFactory就可以使用内置编译器编译生成代码<br>
 * 
 * @see JsonFactory
 */
public abstract class JsonObjectToken<T> extends JsonToken<T> {
}
