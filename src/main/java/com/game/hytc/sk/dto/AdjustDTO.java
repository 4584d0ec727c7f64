/*
 * Holds an app token and an event name as a serializable value; either constructor or the setters
 * fill the fields without checks, so null values pass through unchanged.
 */
package com.game.hytc.sk.dto;

import java.io.Serializable;

public class AdjustDTO  implements Serializable {

    /**
     * Keep this fixed: changing it stops instances serialized earlier from deserializing.
     */
    private static final long serialVersionUID = -1682231450040695677L;
    /*调整分析APP控制台申请的app_token*/
    private String appToken;
    /*调整分析APP控制台申请的event_token*/
    private String eventName;

    public AdjustDTO(){
        super();
    }
    public AdjustDTO(String appToken,String eventName){
         super();
         this.appToken=appToken;
         this.eventName = eventName;
    }
    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
