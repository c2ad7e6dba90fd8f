/*
 * A mutable vote record filled through setters and written by DatabaseHandler.addGlas, one column
 * per field; unlike Kafana and Desavanje it is not Serializable.
 */
package com.nt.najboljekafane.model;

/**
 * A vote: what was rated (tip, tipId), when, and by which device.
 */
public class Glas {

	private String tip, timestamp, deviceUUID;
	private int tipId;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getTipId() {
		return tipId;
	}

	public void setTipId(int tipId) {
		this.tipId = tipId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}
}
