/*
 * Turns socket "live_stat" and "live_events" messages, plus polled CmsServiceEndPoint summaries,
 * into LiveData for status, broadcast start time, concurrent-user count and hit count. Every write
 * goes through setIfChanged, which compares against latestValues and posts only real changes. The
 * status held there drives later decisions: CCU is forced to 0 at status 4, and several event
 * transitions depend on the current status.
 */
package io.privobex.android.sdk.media;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.squareup.moshi.Moshi;

import io.socket.emitter.Emitter;
import io.privobex.android.sdk.media.api.CmsServiceEndPoint;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveStatsListener implements Emitter.Listener {

    private final MutableLiveData<Integer> statusData = new MutableLiveData<>();
    private final MutableLiveData<Long> startTimeData = new MutableLiveData<>();
    private final MutableLiveData<Integer> ccuData = new MutableLiveData<>();
    private final MutableLiveData<Integer> hitCountData = new MutableLiveData<>();
    /**
     * Last value posted to each LiveData, keyed by the LiveData instance. Comparing against this
     * map instead of getValue() avoids stale reads, because postValue delivers later on the main
     * thread.
     */
    private final Map<MutableLiveData<?>, Object> latestValues = new HashMap<>();

    private static class LiveEventPayload {
        boolean isLiveDVREnabled;
        String eventState;
        String broadcastingState;
        Long broadcastStartTime;
    }

    private static class LiveStatPayload {
        String type;
        int value;
    }

    LiveStatsListener() {
        resetStatus();
    }

    /**
     * Returns null when the map or key is missing or the value is not a Double; an Integer value
     * also gives null.
     */
    private Double getSummaryNumber(Map<String, Object> summary, String key) {
        if (summary == null || !summary.containsKey(key)) {
            return null;
        }
        if (!(summary.get(key) instanceof Double)) {
            return null;
        }
        return (Double) summary.get(key);
    }

    private synchronized <T> void setIfChanged(MutableLiveData<T> data, T newValue) {
        Object oldValue = latestValues.get(data);
        // The identity check covers both values being null, and equals() handles a null new value
        // against a non-null old one.
        if (oldValue == newValue) {
            return;
        }
        if (oldValue != null && oldValue.equals(newValue)) {
            return;
        }
        latestValues.put(data, newValue);
        data.postValue(newValue);
    }

    private synchronized int currentStatus() {
        return (Integer) latestValues.get(statusData);
    }

    private void updateCcu(Integer ccu, int status) {
        if (ccu != null) {
            // A known count is raised to at least 1, so a reported 0 becomes 1. Status 4 then
            // overrides it to 0, even when the input was null.
            ccu = Math.max(ccu, 1);
        }
        if (status == 4) {
            ccu = 0;
        }
        setIfChanged(ccuData, ccu);
    }

    void resetStatus() {
        // The constructor calls this, so the latest status starts at 0 and is never null.
        // currentStatus() relies on that when it unboxes the value.
        setIfChanged(statusData, 0);
        setIfChanged(startTimeData, null);
        setIfChanged(ccuData, null);
        setIfChanged(hitCountData, null);
    }

    void handleSummary(CmsServiceEndPoint.LiveVideoDetail summary) {
        // The parsed status is published only when it is 4; any other value is used only to decide
        // CCU handling.
        int status = Utils.parseLiveStatus(summary.status);
        if (status == 4) {
            setIfChanged(statusData, status);
        }
        Double ccu = getSummaryNumber(summary.ccu_statistic_summary, "ccu");
        updateCcu(ccu != null ? ccu.intValue() : null, status);
        Double hitCount = getSummaryNumber(summary.statistic_summary, "hit_count_sum");
        setIfChanged(hitCountData, hitCount != null ? hitCount.intValue() : null);
    }

    LiveData<Long> getStartTime() {
        return startTimeData;
    }

    LiveData<Integer> getStatus() {
        return statusData;
    }

    @Override
    public void call(Object... args) {
        // Expects args[0] to be the event name and args[2] a JSONObject payload; other shapes are
        // ignored.
        if (!(args[0] instanceof String)) {
            return;
        }
        if (args.length < 3 || args[2] == null) {
            return;
        }
        String key = (String) args[0];
        String payloadJson = ((JSONObject) args[2]).toString();
        switch (key) {
            case "live_stat":
                LiveStatPayload statPayload;
                try {
                    statPayload = new Moshi.Builder().build().adapter(LiveStatPayload.class).fromJson(payloadJson);
                } catch (IOException err) {
                    return;
                }
                if (statPayload == null) {
                    return;
                }
                // Unknown stat types are ignored.
                switch (statPayload.type) {
                    case "hit_count":
                        setIfChanged(hitCountData, statPayload.value);
                        break;
                    case "ccu":
                        // Passing the current status keeps CCU at 0 after status 4, whatever count
                        // arrives.
                        updateCcu(statPayload.value, currentStatus());
                        break;
                }
                break;
            case "live_events":
                LiveEventPayload payload;
                try {
                    payload = new Moshi.Builder().build().adapter(LiveEventPayload.class).fromJson(payloadJson);
                } catch (IOException err) {
                    return;
                }
                if (payload == null) {
                    return;
                }
                // Handle status
                if (TextUtils.isEmpty(payload.broadcastingState) && payload.isLiveDVREnabled && currentStatus() != 0 && currentStatus() != 2 && currentStatus() != 4) {
                    // Branches are exclusive and checked in order. A DVR-enabled event with an
                    // empty broadcastingState sets 5 only from a status other than 0, 2 or 4; for
                    // example, from 1 it becomes 5.
                    setIfChanged(statusData, 5);
                } else if (!TextUtils.isEmpty(payload.eventState)) {
                    // A non-empty eventState takes priority over broadcastingState; only "ended"
                    // changes anything, so other values leave status as is.
                    switch (payload.eventState) {
                        case "ended":
                            setIfChanged(statusData, 4);
                            setIfChanged(ccuData, 0);
                            break;
                    }
                } else if (!TextUtils.isEmpty(payload.broadcastingState)) {
                    switch (payload.broadcastingState) {
                        case "live":
                            setIfChanged(statusData, 1);
                            break;
                        case "waitingForStream":
                            setIfChanged(statusData, 3);
                            break;
                    }
                } else if (currentStatus() != 4) {
                    // With neither state set, status becomes 2 unless it is already 4, so an ended
                    // stream is not reopened.
                    setIfChanged(statusData, 2);
                }


                // Handle start time
                if (payload.broadcastStartTime == null) {
                    // A missing start time clears the published value rather than keeping the
                    // previous one.
                    setIfChanged(startTimeData, null);
                    break;
                }
                setIfChanged(startTimeData, payload.broadcastStartTime);
                break;
        }
    }

    LiveData<Integer> getCcu() {
        return ccuData;
    }

    LiveData<Integer> getHitCount() {
        return hitCountData;
    }
}
