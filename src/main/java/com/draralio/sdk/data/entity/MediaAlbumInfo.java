/*
 * Serializable album position of a video: the album id and its order number.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

public class MediaAlbumInfo implements Serializable {
    private String album_id;
    private int order_num;

    public String getAlbum_id() { return album_id; }
    public int getOrder_num() { return order_num; }
}
