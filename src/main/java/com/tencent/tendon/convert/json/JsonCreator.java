package com.tencent.tendon.convert.json;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

/**
 * JSON新建对象类
 */
public final class JsonCreator<T> implements JsonCreatable<T> {
    protected final Constructor<T> constructor;
    protected final Class<T> type;
    protected final Object[] args;

    protected JsonCreator(Class<? extends T> type) {
        this.type = (Class<T>) type;

        // The first declared constructor is the fallback when no no-arg constructor exists. In that
        // case create() passes each parameter its default value (null, 0 or false), worked out once
        // here.
        Constructor cc = type.getDeclaredConstructors()[0];
        for (Constructor c : type.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 0) {
                cc = c;
                break;
            }
        }
        cc.trySetAccessible();
        this.constructor = cc;
        Class[] params = cc.getParameterTypes();
        this.args = new Object[params.length];
        for (int i = 0; i < args.length; i++) {
            if (params[i].isPrimitive()) args[i] = Array.get(Array.newInstance(params[i], 1), 0);
        }
    }

    @Override
    public T create() {
        try {
            // Any reflective failure, including an exception thrown by the constructor, is wrapped
            // in a JsonException that names the type.
            return constructor.newInstance(args);
        } catch (Exception e) {
            throw new JsonException("can not new a instance for " + type, e);
        }
    }

    @Override
    public Class<T> getType() {
        return type;
    }
}
