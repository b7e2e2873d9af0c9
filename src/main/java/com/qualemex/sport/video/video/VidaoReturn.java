/*
 * Callback that receives a URL on success or an error text on failure.
 */
package com.qualemex.sport.video.video;

public interface VidaoReturn {
    void Success(String url);
    void Fail(String error);
}
