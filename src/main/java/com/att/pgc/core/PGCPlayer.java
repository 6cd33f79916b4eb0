package com.att.pgc.core;

import java.io.Serializable;

/**
 * A player of any game: the name shown on the screens and the address of the device it plays on
 * (the Bluetooth name or the WLAN address; empty on the same screen).
 */
public class PGCPlayer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String name;

	public PGCPlayer(String address, String name) {
		this.address = address;
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
