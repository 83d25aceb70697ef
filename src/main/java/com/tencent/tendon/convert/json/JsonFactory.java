/*
 * Acts as the process-wide registry that maps a Class to its listener, printer, token or creator,
 * with four static identity-keyed tables. The static block fills in the listeners for simple and
 * boxed types and the collection creators. initializate adds tokens and printers for primitive and
 * String arrays, and the register methods add or replace entries. The find methods only look up,
 * apart from enum listeners, which are built and cached on first request. The load methods fill a
 * missing entry on demand, either by calling a compile step that is expected to register the
 * result or by building a JsonCreator and caching it.
 */
package com.tencent.tendon.convert.json;

import com.tencent.tendon.convert.json.creators.JsonArrayListCreator;
import com.tencent.tendon.convert.json.creators.JsonConcurrentHashMapCreator;
import com.tencent.tendon.convert.json.creators.JsonHashMapCreator;
import com.tencent.tendon.convert.json.creators.JsonHashSetCreator;
import com.tencent.tendon.convert.json.creators.JsonLinkedListCreator;
import com.tencent.tendon.convert.json.creators.JsonPropertiesCreator;
import com.tencent.tendon.convert.json.listeners.JsonBigIntegerListener;
import com.tencent.tendon.convert.json.listeners.JsonBoolListener;
import com.tencent.tendon.convert.json.listeners.JsonByteListener;
import com.tencent.tendon.convert.json.listeners.JsonBytesListener;
import com.tencent.tendon.convert.json.listeners.JsonCharListener;
import com.tencent.tendon.convert.json.listeners.JsonDoubleListener;
import com.tencent.tendon.convert.json.listeners.JsonFloatListener;
import com.tencent.tendon.convert.json.listeners.JsonIntListener;
import com.tencent.tendon.convert.json.listeners.JsonLongListener;
import com.tencent.tendon.convert.json.listeners.JsonShortListener;
import com.tencent.tendon.convert.json.listeners.JsonStringListener;
import com.tencent.tendon.convert.json.printers.JsonBoolArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonByteArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonCharArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonDoubleArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonFloatArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonIntArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonLongArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonShortArrayPrinter;
import com.tencent.tendon.convert.json.printers.JsonStringArrayPrinter;
import com.tencent.tendon.convert.json.tokens.JsonBoolArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonByteArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonCharArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonDoubleArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonFloatArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonIntArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonLongArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonShortArrayToken;
import com.tencent.tendon.convert.json.tokens.JsonStringArrayToken;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Json 工厂<br>
 * 该工厂整合编译器与解释器，由JsonEnCompiler和JsonDeCompiler填充
 */
public final class JsonFactory {

    /**
     * Listeners handle simple values. JsonIdentityMap compares keys with ==, so an entry is found
     * only through the exact Class object it was stored under, and a null Class key throws from
     * hashCode.
     */
    @SuppressWarnings("rawtypes")
    private static final JsonIdentityMap<Class, JsonListener> listeners = new JsonIdentityMap<>();
    /**
     * Printers write whole objects. They are filled by register, register0 and initializate, and
     * by the compile step that loadJsonPrinter triggers.
     */
    @SuppressWarnings("rawtypes")
    private static final JsonIdentityMap<Class, JsonPrinter> printers = new JsonIdentityMap<>();
    /**
     * Tokens parse whole objects. They are filled by register, register0 and initializate, and by
     * the compile step that loadJsonToken triggers.
     */
    @SuppressWarnings("rawtypes")
    private static final JsonIdentityMap<Class, JsonToken> tokenmap = new JsonIdentityMap<>();
    /**
     * Creators instantiate containers and objects while parsing. Any class missing here gets a
     * JsonCreator built by loadJsonCreator.
     */
    @SuppressWarnings("rawtypes")
    private static final JsonIdentityMap<Class, JsonCreatable> creatormap = new JsonIdentityMap<>();

    static {
        // simple type
        listeners.put(String.class, JsonStringListener.instance);
        // Each listener is a shared singleton instance, so one object serves every lookup of its
        // type.
        listeners.put(BigInteger.class, JsonBigIntegerListener.instance);

        listeners.put(Boolean.class, JsonBoolListener.instance);
        listeners.put(Byte.class, JsonByteListener.instance);
        listeners.put(Short.class, JsonShortListener.instance);
        listeners.put(Character.class, JsonCharListener.instance);
        listeners.put(Integer.class, JsonIntListener.instance);
        listeners.put(Float.class, JsonFloatListener.instance);
        listeners.put(Long.class, JsonLongListener.instance);
        listeners.put(Double.class, JsonDoubleListener.instance);

        // primitive type, sharing the boxed listeners
        listeners.put(boolean.class, listeners.get(Boolean.class));
        // The primitive and boxed Class objects differ, and the identity map would treat them as
        // unrelated keys, so the primitive types are registered to the same listener objects as
        // their boxed types.
        listeners.put(byte.class, listeners.get(Byte.class));
        listeners.put(short.class, listeners.get(Short.class));
        listeners.put(char.class, listeners.get(Character.class));
        listeners.put(int.class, listeners.get(Integer.class));
        listeners.put(float.class, listeners.get(Float.class));
        listeners.put(long.class, listeners.get(Long.class));
        listeners.put(double.class, listeners.get(Double.class));

        // byte array
        listeners.put(byte[].class, JsonBytesListener.instance);

        // collection creators
        creatormap.put(ArrayList.class, JsonArrayListCreator.instance);
        // Only these exact concrete classes get a prebuilt creator. Interfaces such as List are
        // not keyed here.
        creatormap.put(HashSet.class, JsonHashSetCreator.instance);
        creatormap.put(LinkedList.class, JsonLinkedListCreator.instance);
        creatormap.put(HashMap.class, JsonHashMapCreator.instance);
        creatormap.put(Properties.class, JsonPropertiesCreator.instance);
        creatormap.put(ConcurrentHashMap.class, JsonConcurrentHashMapCreator.instance);

    }

    /**
     * Only static members are used, so no instance is ever created.
     */
    private JsonFactory() {
    }

    /**
     * 载入读取器
     *
     * @param <E> 只要是读取的类型即可
     * @param clazz
     * @param listener
     */
    public static <E> void register(final Class<E> clazz, final JsonListener<E> listener) {
        // A later registration for the same Class replaces the earlier one, including the built-in
        // listeners.
        listeners.put(clazz, listener);
    }

    /**
     * 载入输出器
     *
     * @param <E> 仅仅是打印就行，无所谓类型
     * @param clazz
     * @param printer
     */
    public static <E> void register(final Class<E> clazz, final JsonObjectPrinter<E> printer) {
        // A registered printer takes precedence, because loadJsonPrinter compiles only when no
        // printer is found.
        printers.put(clazz, printer);
    }

    /**
     * 载入创建器
     *
     * @param <E> 创建的类型
     * @param clazz
     * @param creator
     */
    public static <E> void register(final Class<E> clazz, final JsonCreatable<? extends E> creator) {
        // A registered creator stops loadJsonCreator from building the default JsonCreator for
        // this class.
        creatormap.put(clazz, creator);
    }

    /**
     * 载入解析器
     *
     * @param <E> 解析的类型
     * @param clazz
     * @param token
     */
    public static <E> void register(final Class<E> clazz, JsonObjectToken<E> token) {
        // A registered token takes precedence, because loadJsonToken compiles only when no token
        // is found.
        tokenmap.put(clazz, token);
    }

    /**
     * 载入基本的解析器
     *
     * @param clazz
     * @param token
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void register0(final Class clazz, final JsonDefaultToken token) {
        // Package-private entry point for default tokens; it writes into the same table as the
        // public register.
        tokenmap.put(clazz, token);
    }

    /**
     * 载入基本的输出器
     *
     * @param clazz
     * @param printer
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void register0(final Class clazz, final JsonPrinter printer) {
        // Package-private entry point for printers; it writes into the same table as the public
        // register.
        printers.put(clazz, printer);
    }

    /**
     * 读取器，寻找对应的读取器，枚举类型会自动生成
     *
     * @param <E> 读取的类型
     * @param clazz
     * @return 对应的读取器，没有则为null
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <E> JsonListener<E> findListener(final Class<E> clazz) {
        // A listener stored under the exact Class wins, including one registered by hand for an
        // enum.
        JsonListener<E> listener = listeners.get(clazz);
        // A non-enum class with no listener returns null. An enum's listener is created once and
        // cached, so later lookups hit the table.
        if (listener == null && clazz.isEnum()) {
            listener = new JsonEnumListener(clazz);
            listeners.put(clazz, listener);
        }
        return listener;
    }

    /**
     * json解析器，寻找对应的json解析器
     *
     * @param <E> 解析的类型
     * @param clazz
     * @return 对应的解析器，没有则为null
     */
    @SuppressWarnings("unchecked")
    public static <E> JsonToken<E> findJsonToken(final Class<E> clazz) {
        // This method never compiles; use loadJsonToken when a missing token should be generated.
        return tokenmap.get(clazz);
    }

    /**
     * 输出器，寻找对应的输出器
     *
     * @param <E> 仅仅是打印就行，无所谓类型
     * @param clazz
     * @return 对应的输出器，没有则为null
     */
    @SuppressWarnings("unchecked")
    public static <E> JsonPrinter<E> findPrinter(final Class<E> clazz) {
        // This method never compiles; use loadJsonPrinter when a missing printer should be
        // generated.
        return printers.get(clazz);
    }

    /**
     * 返回类型对应的输出器，如果类型没有的话<br>
     * 先编译生成一个输出器
     *
     * @param clazz
     * @return 对应的输出器
     */
    @SuppressWarnings("unchecked")
    public static <E> JsonPrinter<E> loadJsonPrinter(final Class<E> clazz) {
        JsonPrinter<E> printer = printers.get(clazz);
        if (printer == null) {
            // This call registers nothing itself. The second lookup returns whatever the compile
            // step put into printers, and null if it added nothing.
            JsonEnCompiler.compileJsonDefaultPrinter(clazz);
            printer = printers.get(clazz);
        }
        return printer;
    }

    /**
     * 返回类型对应的解析器，如果类型没有的话<br>
     * 先编译生成一个解析器
     *
     * @param clazz
     * @return 对应的解析器
     */
    @SuppressWarnings("unchecked")
    public static <E> JsonToken<E> loadJsonToken(final Class<E> clazz) {
        JsonToken<E> token = tokenmap.get(clazz);
        if (token == null) {
            // The result comes from re-reading tokenmap after the compile step, so the method
            // returns null if that step registered no token.
            JsonDeCompiler.compileJsonDefaultToken(clazz);
            token = tokenmap.get(clazz);
        }
        return token;
    }

    @SuppressWarnings("unchecked")
    public static <T> JsonCreatable<T> loadJsonCreator(final Class<T> clazz) {
        // Never returns null: any unregistered class gets a JsonCreator, which is stored so later
        // calls reuse the same instance.
        JsonCreatable<T> creator = creatormap.get(clazz);
        if (creator == null) {
            creator = new JsonCreator<>(clazz);
            creatormap.put(clazz, creator);
        }
        return creator;
    }

    /**
     * Array tokens and printers are added here rather than in the static block, so findJsonToken
     * and findPrinter return null for these array types until this runs, unless they were
     * registered some other way. byte[] also keeps its separate JsonBytesListener entry in
     * listeners.
     */
    static void initializate() {
        // json token
        tokenmap.put(boolean[].class, JsonBoolArrayToken.instance);
        tokenmap.put(byte[].class, JsonByteArrayToken.instance);
        tokenmap.put(short[].class, JsonShortArrayToken.instance);
        tokenmap.put(char[].class, JsonCharArrayToken.instance);
        tokenmap.put(int[].class, JsonIntArrayToken.instance);
        tokenmap.put(float[].class, JsonFloatArrayToken.instance);
        tokenmap.put(long[].class, JsonLongArrayToken.instance);
        tokenmap.put(double[].class, JsonDoubleArrayToken.instance);
        tokenmap.put(String[].class, JsonStringArrayToken.instance);
        // json print
        printers.put(boolean[].class, JsonBoolArrayPrinter.instance);
        printers.put(byte[].class, JsonByteArrayPrinter.instance);
        printers.put(short[].class, JsonShortArrayPrinter.instance);
        printers.put(char[].class, JsonCharArrayPrinter.instance);
        printers.put(int[].class, JsonIntArrayPrinter.instance);
        printers.put(float[].class, JsonFloatArrayPrinter.instance);
        printers.put(long[].class, JsonLongArrayPrinter.instance);
        printers.put(double[].class, JsonDoubleArrayPrinter.instance);
        printers.put(String[].class, JsonStringArrayPrinter.instance);
    }
}
