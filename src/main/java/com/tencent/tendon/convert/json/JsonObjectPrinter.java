package com.tencent.tendon.convert.json;

/**
 * 该输出器用来集成外来类，设置编译级输出，用户只要将该输出器设置到JsonFactory就可以使用内置编译器编译生成代码<br>
 */
public abstract class JsonObjectPrinter<T> extends JsonPrinter<T> {
    
}
