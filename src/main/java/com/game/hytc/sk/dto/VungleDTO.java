/*
 * Holds an app id and a level placement id as a serializable value; the two-argument constructor
 * or the setters fill them without validation, and the no-argument constructor leaves both null.
 */
package com.game.hytc.sk.dto;

import java.io.Serializable;

public class VungleDTO implements Serializable {

    /**
     * Must stay unchanged so that instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 8617349358362887506L;

    private String app_id;
    private String placementIdForLevel;

    public VungleDTO(){
        super();
    }
    public VungleDTO(String app_id,String placementIdForLevel){
         super();
         this.app_id=app_id;
         this.placementIdForLevel = placementIdForLevel;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getPlacementIdForLevel() {
        return placementIdForLevel;
    }

    public void setPlacementIdForLevel(String placementIdForLevel) {
        this.placementIdForLevel = placementIdForLevel;
    }
}
