package io.privobex.android.sdk.media.browse;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import java.util.List;

import retrofit2.Response;

/**
 * A list page that has a next page ends with a browsable "paging" item. Its id is the parent id
 * the page was loaded for, the mark, and the next page's URL, so it routes like its parent. Page
 * numbers come from the URL's page and per_page query parameters.
 */
public final class PagingHelper {
    static final String PAGING_MARK = "#next=";
    static final int DEFAULT_PER_PAGE = 20;

    private PagingHelper() {
    }

    public static boolean isPaging(String parentId) {
        return parentId != null && parentId.contains(PAGING_MARK);
    }

    /** The next page URL of a paging id; null for other ids, "" when no page is left. */
    public static String getNextPage(String parentId) {
        if (!isPaging(parentId)) {
            return null;
        }
        return parentId.substring(parentId.indexOf(PAGING_MARK) + PAGING_MARK.length());
    }

    /** The id the paging started from, e.g. the playlist id. */
    public static String getPlaylistId(String parentId) {
        if (!isPaging(parentId)) {
            return parentId;
        }
        return parentId.substring(0, parentId.indexOf(PAGING_MARK));
    }

    /** Index of the first item of the page, e.g. 20 for page 2 of 20. */
    public static int getStartIndex(String pageUrl) {
        return (getQueryInt(pageUrl, "page", 1) - 1) * getQueryInt(pageUrl, "per_page", DEFAULT_PER_PAGE);
    }

    /** Index of the last item of the page (inclusive), e.g. 39 for page 2 of 20. */
    public static int getEndIndex(String pageUrl) {
        return getQueryInt(pageUrl, "page", 1) * getQueryInt(pageUrl, "per_page", DEFAULT_PER_PAGE) - 1;
    }

    /**
     * Appends the paging item when the response's Link header names a next page.
     */
    public static void addPagingItem(List<MediaBrowserCompat.MediaItem> items, Response<?> response, String parentId) {
        String next = nextLink(response.headers().get("Link"));
        if (TextUtils.isEmpty(next)) {
            return;
        }
        String pagingId = getPlaylistId(parentId) + PAGING_MARK + next;
        items.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder()
                .setMediaId(pagingId)
                .build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
    }

    /** The URL of rel="next" in a Link header such as {@code <https://h/v?page=2>; rel="next"}. */
    static String nextLink(String linkHeader) {
        if (TextUtils.isEmpty(linkHeader)) {
            return null;
        }
        for (String part : linkHeader.split(",")) {
            String[] fields = part.split(";");
            String url = fields[0].trim();
            if (!url.startsWith("<") || !url.endsWith(">")) {
                continue;
            }
            for (int i = 1; i < fields.length; i++) {
                String param = fields[i].trim().replace("\"", "");
                if (param.equals("rel=next")) {
                    return url.substring(1, url.length() - 1);
                }
            }
        }
        return null;
    }

    private static int getQueryInt(String url, String name, int defaultValue) {
        if (TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
