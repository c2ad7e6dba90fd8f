package com.nt.najboljekafane.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A photo: its id, its URL by size number, and its original's URL.
 */
public class FacebookImage implements Serializable {

	public long id;
	public HashMap<Integer, String> sizeImageMap = new HashMap<Integer, String>();
	public String source;
}
