/*
 * Serializable channel with an id and a name; only the id has a getter.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

public class Channel implements Serializable {
    private String id;
    private String name;

    public Channel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
}
