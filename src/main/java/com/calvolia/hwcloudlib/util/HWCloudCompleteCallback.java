/*
 * Single-method callback that receives the FNHttpResponse when a cloud request completes.
 */
package com.calvolia.hwcloudlib.util;

import com.android.foundation.httpworker.FNHttpResponse;

public interface HWCloudCompleteCallback {
    void onComplete(FNHttpResponse response);
}
