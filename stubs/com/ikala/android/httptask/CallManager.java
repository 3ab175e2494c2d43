// Stand-in for the vendor's com.ikala.android call manager, which no registry serves: it tracks the
// Retrofit calls still running so that they can all be cancelled at once.
package com.ikala.android.httptask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CallManager {
    private final List<Call<?>> calls = new ArrayList<>();

    public synchronized void add(Call<?> call) {
        calls.add(call);
    }

    public synchronized void remove(Call<?> call) {
        calls.remove(call);
    }

    public synchronized void cancelAllCalls() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    /**
     * Registers its call with the manager (when there is one) and drops it when the call ends.
     * Subclasses call super first.
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {
        private final CallManager manager;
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
