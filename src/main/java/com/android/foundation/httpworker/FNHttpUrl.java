package com.android.foundation.httpworker;

/**
 * A server address: the application (base) url and the rest path of an action. The worker may
 * replace {@link #applicationUrl} after a relogin, so every request sharing this object follows.
 */
public class FNHttpUrl {
    public String applicationUrl;
    public String path;

    public FNHttpUrl(String applicationUrl, String path) {
        this.applicationUrl = applicationUrl;
        this.path = path;
    }

    public boolean noUrl() {
        // A blank base counts as no url.
        return applicationUrl == null || applicationUrl.trim().isEmpty();
    }

    /** The base and the path joined by a single slash; the base alone when there is no path. */
    public String fullUrl() {
        // Example: "base/" with "/login" and "base" with "login" both give "base/login".
        if (path == null || path.isEmpty())
            return applicationUrl;
        String base = applicationUrl.endsWith("/") ? applicationUrl.substring(0, applicationUrl.length() - 1) : applicationUrl;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    @Override
    public String toString() {
        return fullUrl();
    }
}
