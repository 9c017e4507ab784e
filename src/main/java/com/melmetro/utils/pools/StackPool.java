/*
 * Holds reusable objects; both adding methods append at the tail and get takes from the head, so
 * objects come back in insertion order.
 */
package com.melmetro.utils.pools;

import java.util.LinkedList;

public class StackPool<T> {
    final LinkedList<T> mPool = new LinkedList<>();


    public void addToPool(T object) {
        mPool.addLast(object);
    }

    public void push(T object) {
        mPool.addLast(object);
    }

    public void printSizeLeft(String name) {
    }

    public T get() {
        // Exhausting the pool throws instead of returning null.
        if (mPool.isEmpty()) {
            throw new RuntimeException("Empty Pool");
        }
        return mPool.remove();
    }
}
