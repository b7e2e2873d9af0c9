/*
 * Accessors for a video's data; extending Serializable lets implementations travel in intent
 * extras.
 */
package com.qualemex.sport.video.video.bean;

import java.io.Serializable;

public interface IVideoInfo extends Serializable{

    String getVideoTitle();

    String getVideoPath();

    int getVideoType();

    int getTime();
}
