/*
 * An immutable, serializable kafana record passed between screens in Intent extras and built by
 * DatabaseHandler from the kafana table's columns in order; its coordinates stay as the stored
 * text, to be parsed by whoever places it on a map.
 */
package com.nt.najboljekafane.model;

import java.io.Serializable;

/**
 * A kafana: its name, address, description, working hours and coordinates (as text).
 */
public class Kafana implements Serializable {

	/**
	 * The kafana table's primary key; the row's tip column is not kept.
	 */
	private int kafanaId;
	private String naziv, adresa, opis, radnoVreme, lat, lng;

	public Kafana(int kafanaId, String naziv, String adresa, String opis,
			String radnoVreme, String lat, String lng) {
		this.kafanaId = kafanaId;
		this.naziv = naziv;
		this.adresa = adresa;
		this.opis = opis;
		this.radnoVreme = radnoVreme;
		this.lat = lat;
		this.lng = lng;
	}

	public int getKafanaId() {
		return kafanaId;
	}

	public String getNaziv() {
		return naziv;
	}

	public String getAdresa() {
		return adresa;
	}

	public String getOpis() {
		return opis;
	}

	public String getRadnoVreme() {
		return radnoVreme;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
