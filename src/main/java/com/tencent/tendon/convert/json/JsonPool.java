/*
 * Keeps small static queues of reusable readers, writers, lists, char buffers and stacks. A poll
 * takes a recycled object or creates a new one, and an offer returns it. Recycled objects get
 * prepare before reuse, and every offered object gets release first. New objects skip prepare.
 * Each queue is bounded, so objects offered beyond the limit are simply not kept.
 */
package com.tencent.tendon.convert.json;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * json 池，包括ArrayList池、JSON输入器池、JSON输出器池、字符池、栈池
 */
public final class JsonPool {

    /**
     * The bound is twice the processor count, with at least 2 processors assumed. With 8
     * processors MAX is 16, and with 1 processor it is 4.
     */
    private static final int MAX = Math.max(Runtime.getRuntime().availableProcessors(), 2) * 2;
    private static final Queue<JsonArrayList> jsonArrayListQueue = new ArrayBlockingQueue<>(MAX);
    private static final Queue<JsonDefaultWriter> jsonWriterQueue = new ArrayBlockingQueue<>(MAX);
    private static final Queue<JsonDefaultReader> jsonReaderQueue = new ArrayBlockingQueue<>(MAX);
    private static final Queue<JsonCharArray> charArrayQueue = new ArrayBlockingQueue<>(MAX);
    private static final Queue<JsonStack> jsonStackQueue = new ArrayBlockingQueue<>(MAX);

    /**
     * 请用 offer方法，以便于回收再利用
     */
    private JsonPool() {
    }

    // 池化JsonArrayList
    public static JsonArrayList pollJsonArrayList() {
        // 从池子取
        JsonArrayList arraylist = jsonArrayListQueue.poll();
        // poll returns null when the queue is empty, so a fresh list is built instead. Only
        // recycled lists need prepare.
        if(arraylist == null) {
            arraylist = new JsonArrayList();
        } else {
            arraylist.prepare();
        }
        return arraylist;
    }

    public static void offer(final JsonArrayList arraylist) {
        // Null is ignored. ArrayBlockingQueue.offer returns false rather than blocking when the
        // queue is full, so the released list is then discarded.
        if(arraylist != null) {
            arraylist.release();
            // 放回池子
            jsonArrayListQueue.offer(arraylist);
        }
    }

    // 池化JsonWriter
    public static JsonDefaultWriter pollJsonDefaultWriter() {
        // 从池子取
        JsonDefaultWriter writer = jsonWriterQueue.poll();
        if(writer == null) {
            writer = new JsonDefaultWriter();
        } else {
            writer.prepare();
        }
        return writer;
    }

    public static void offer(JsonDefaultWriter writer) {
        if(writer != null) {
            writer.release();
            jsonWriterQueue.offer(writer);
        }
    }

    // 池化JsonReader
    public static JsonDefaultReader pollJsonDefaultReader(final String json) {
        JsonDefaultReader reader = jsonReaderQueue.poll();
        // A new reader takes the text through its constructor. A recycled one is prepared first
        // and then given the text. json.toCharArray makes a new char array for that call.
        if(reader == null) {
            reader = new JsonDefaultReader(json);
        } else {
            reader.prepare();
            reader.text(json.toCharArray());
        }
        return reader;
    }

    public static JsonDefaultReader pollJsonDefaultReader(final char[] text) {
        JsonDefaultReader reader = jsonReaderQueue.poll();
        if(reader == null) {
            reader = new JsonDefaultReader(text);
        } else {
            reader.prepare();
            reader.text(text);
        }
        return reader;
    }

    public static JsonDefaultReader pollJsonDefaultReader(final char[] text, final int start, final int len) {
        // Same pattern for a slice: start and len are passed on unchanged to the constructor or to
        // text.
        JsonDefaultReader reader = jsonReaderQueue.poll();
        if(reader == null) {
            reader = new JsonDefaultReader(text, start, len);
        } else {
            reader.prepare();
            reader.text(text, start, len);
        }
        return reader;
    }

    /**
     * release runs even when the queue is full and the reader is then dropped.
     */
    public static void offer(JsonDefaultReader reader) {
        if(reader != null) {
            reader.release();
            jsonReaderQueue.offer(reader);
        }
    }

    // 池化char[]
    public static JsonCharArray pollJsonCharArray() {
        JsonCharArray array = charArrayQueue.poll();
        if(array == null) {
            array = new JsonCharArray();
        } else {
            array.prepare();
        }
        return array;
    }

    public static void offer(JsonCharArray charArray) {
        if(charArray != null) {
            charArray.release();
            charArrayQueue.offer(charArray);
        }
    }

    // 池化JsonStack
    public static JsonStack pollJsonStack() {
        JsonStack stack = jsonStackQueue.poll();
        if(stack == null) {
            stack = new JsonStack();
        } else {
            stack.prepare();
        }
        return stack;
    }

    public static void offer(JsonStack jsonStack) {
        if(jsonStack != null) {
            jsonStack.release();
            jsonStackQueue.offer(jsonStack);
        }
    }
}
