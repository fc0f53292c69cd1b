/*
 * Wraps a Disposable with a group tag and a key made of System.nanoTime() followed by the tag, and
 * forwards dispose and isDisposed to the wrapped one. Equality and hashing use only the tag and
 * the key, so two wrappers of the same Disposable with the same tag still differ unless they were
 * created in the same nanosecond.
 */
package com.cynelin.shipper.communication.client;

import io.reactivex.disposables.Disposable;

/**
 * 带标签的Disposable
 */
public class TaggedDisposable implements Disposable {
    public Disposable disposable;
    public String tag;
    public String key;

    public TaggedDisposable(String tag, Disposable disposable) {
        this.tag = tag;
        this.disposable = disposable;
        key = System.nanoTime() + tag;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedDisposable that = (TaggedDisposable) o;

        return (tag != null ? tag.equals(that.tag) : (that.tag == null))
                && (key != null ? key.equals(that.key) : (that.key == null));

    }

    @Override
    public int hashCode() {
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }
}
