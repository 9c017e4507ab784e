/*
 * Hands out a fixed list's objects in round-robin order, reusing each one after the list is
 * exhausted.
 */
package com.melmetro.utils.pools;

import java.util.ArrayList;

public class PoolCircular<T> {
    private final ArrayList<T> mObjects;
    private int mCurrentIndex;
    private boolean mIsInitialized;


    public PoolCircular(ArrayList<T> objects) {
        mObjects = objects;
    }

    public T get() {
        final T obj = mObjects.get(mCurrentIndex++);
        // Wrap after the last element: a three-object list yields indexes 0, 1, 2, 0.
        if (mCurrentIndex == mObjects.size()) {
            mCurrentIndex = 0;
        }
        return obj;
    }


}
