/*
 * Holds one trace entry as four String fields: action, accept station, accept time and location.
 * The fields keep capitalised names and the setters assign to them directly. Nothing is parsed, so
 * the time stays a raw string.
 */
package com.valvofen.nwapt.model;

public class TracesBean {

    private String Action;
    private String AcceptStation;
    private String AcceptTime;
    private String Location;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
