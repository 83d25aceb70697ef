package com.tencent.tendon.convert.json;

import java.lang.reflect.Constructor;

/**
 * JSON新建对象类
 */
public final class JsonCreator<T> implements JsonCreatable<T> {
    protected final Constructor<T> constructor;
    protected final Class<T> type;

    protected JsonCreator(Class<? extends T> type) {
        this.type = (Class<T>) type;

        // The first declared constructor is the fallback when no no-arg constructor exists. In that
        // case create() calls newInstance() with no arguments, which fails because that
        // constructor takes parameters.
        Constructor cc = type.getDeclaredConstructors()[0];
        for (Constructor c : type.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 0) {
                c.setAccessible(true);
                cc = c;
                break;
            }
        }
        this.constructor = cc;
    }

    @Override
    public T create() {
        try {
            // Any reflective failure, including an exception thrown by the constructor, is wrapped
            // in a JsonException that names the type.
            return constructor.newInstance();
        } catch (Exception e) {
            throw new JsonException("can not new a instance for " + type, e);
        }
    }

    @Override
    public Class<T> getType() {
        return type;
    }
}
