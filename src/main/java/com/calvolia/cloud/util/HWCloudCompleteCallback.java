/*
 * Single-method callback that hands a finished FNHttpResponse to its implementer.
 */
package com.calvolia.cloud.util;

import com.android.foundation.httpworker.FNHttpResponse;

public interface HWCloudCompleteCallback
{
    public void onComplete(FNHttpResponse response) ;
}
