// Stand-in for the video vendor's Android utility library (no registry serves it), written from its
// callers in io/privobex: keeps the Retrofit calls in flight so that they can all be cancelled.
package com.ikala.android.httptask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class CallManager {

    private final Set<Call<?>> calls = new LinkedHashSet<>();

    public void cancelAllCalls() {
        List<Call<?>> pending;
        synchronized (calls) {
            pending = new ArrayList<>(calls);
            calls.clear();
        }
        for (Call<?> call : pending) {
            call.cancel();
        }
    }

    void add(Call<?> call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    void remove(Call<?> call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    /**
     * A Retrofit callback whose call is kept by the manager (none when null) until it ends;
     * subclasses call super first.
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {

        private final CallManager manager;

        /** Whatever the caller keeps with the call. */
        protected final Object tag;

        public Callback(CallManager manager, Call<T> call, Object tag) {
            this.manager = manager;
            this.tag = tag;
            if (manager != null) {
                manager.add(call);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (manager != null) {
                manager.remove(call);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (manager != null) {
                manager.remove(call);
            }
        }
    }
}
