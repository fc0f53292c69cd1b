/*
 * Keeps one process-wide registry of in-flight Retrofit calls, each paired with a string tag, so
 * they can be cancelled one at a time, by tag, or all at once. Entries are held in a copy-on-write
 * list, so the cancel loops walk a snapshot and can remove entries as they go without a
 * ConcurrentModificationException.
 */
package com.cynelin.shipper.communication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

public class CallManager {
    private List<CallEntry> calls = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile CallManager instance;

    private CallManager() {
        // Do nothing.
    }

    public static CallManager getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        synchronized (CallManager.class) {
            if (instance != null) {
                return instance;
            }

            instance = new CallManager();
        }

        return instance;
    }

    public void addCall(Call call, String tag) {
        if (call == null) {
            throw new NullPointerException("Can not add a null call.");
        }

        calls.add(new CallEntry(call, tag));
    }

    public void addEntry(CallEntry entry) {
        if (entry.call == null) {
            throw new NullPointerException("Can not add a null value call.");
        }

        calls.add(entry);
    }

    public void cancelEntry(CallEntry entry) {
        if (entry.call == null) {
            throw new NullPointerException("Can not cancel a null call.");
        }

        // An already cancelled call is not cancelled again, but its entry is still removed;
        // removal matches by identity because CallEntry does not override equals.
        if (!entry.call.isCanceled()) {
            entry.call.cancel();
        }

        calls.remove(entry);
    }

    public void cancelByTag(String tag) {
        for (CallEntry entry : calls) {
            if (entry.tag.equals(tag)) {
                cancelEntry(entry);
            }
        }
    }

    public void cancelAll() {
        for (CallEntry entry : calls) {
            cancelEntry(entry);
        }

        calls.clear();
    }

    private static class CallEntry {
        private Call call;
        private String tag;

        public CallEntry(Call call, String tag) {
            this.call = call;
            this.tag = tag;
        }

        public Call getCall() {
            return call;
        }

        public void setCall(Call call) {
            this.call = call;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
