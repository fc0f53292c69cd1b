/*
 * Keeps tagged disposables in one list and disposes of them by tag. Both methods that touch the
 * list hold the object's lock, so adding and disposing from different threads do not interleave.
 */
package com.cynelin.shipper.communication.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The disposables of DisposableManager, disposed of together by the tag of the screen that added
 * them.
 */
public class DisposableGroup {

    private final List<TaggedDisposable> disposables = new ArrayList<>();
    /**
     * Nothing checks for duplicates, so a disposable added twice is held twice, and both entries
     * go when its tag is disposed.
     */
    public synchronized void add(TaggedDisposable disposable) {
        disposables.add(disposable);
    }

    public synchronized void disposeTag(String tag) {
        Iterator<TaggedDisposable> iterator = disposables.iterator();
        while (iterator.hasNext()) {
            TaggedDisposable disposable = iterator.next();
            // Tags are compared with equals, and a null tag matches only entries added with a null
            // tag; each match is disposed and removed, so a second call with the same tag finds
            // nothing.
            if (tag == null ? disposable.tag == null : tag.equals(disposable.tag)) {
                disposable.dispose();
                iterator.remove();
            }
        }
    }

    /** A group is only emptied tag by tag, never disposed of as a whole. */
    public boolean isDisposed() {
        return false;
    }
}
