/*
 * Fetches a route between two points as an XML document over HTTP and flattens its steps into one
 * ordered list of LatLng points. getDocument builds the request URL from a base taken from a
 * system property and parses the response in one go, returning null on any failure. getDirection
 * then walks each step element, adding its start, the decoded points of its polyline, and its end.
 */
package com.nt.najboljekafane.gui.fragment;

import com.google.android.gms.maps.model.LatLng;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A route as XML from the Directions web service (system property najboljekafane.directions).
 */
public class GMapV2Direction {

	public Document getDocument(LatLng start, LatLng end, String mode) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new URL(System.getProperty(
					"najboljekafane.directions", "http://localhost:8765/directions/xml") + "?origin=" + start.latitude
					+ "," + start.longitude + "&destination=" + end.latitude + "," + end.longitude + "&mode=" + mode)
					.openStream());
		} catch (Exception e) {
			// Any exception, whether a bad URL, a network error or a parse error, returns null, so
			// callers must check the result before calling getDirection.
			return null;
		}
	}

	/** For each step in order: its start, the points of its encoded polyline, its end. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(location(step, "start_location"));
			String encoded = text(step, "points");
			// value is reset for each step, so each step's polyline deltas start from 0,0.
			int[] value = new int[2];
			// Google's encoded polyline format
			for (int index = 0; index < encoded.length();) {
				for (int k = 0; k < 2; k++) {
					// Each number arrives as 5-bit chunks, low chunk first, with every character
					// offset by 63; a chunk of 0x20 or more means another chunk follows.
					int b, shift = 0, result = 0;
					do {
						b = encoded.charAt(index++) - 63;
						result |= (b & 0x1f) << shift;
						shift += 5;
					} while (b >= 0x20);
					// The low bit marks a negative number, and each result is a delta added to the
					// running lat or lng. For example, "A" gives b=2 and so +1, while "@" gives
					// b=1, which is odd, so ~0 = -1.
					value[k] += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
				}
				// Values are in units of 1E-5 degrees.
				points.add(new LatLng(value[0] / 1E5, value[1] / 1E5));
			}
			points.add(location(step, "end_location"));
		}
		return points;
	}

	private LatLng location(Element step, String tag) {
		Element location = (Element) step.getElementsByTagName(tag).item(0);
		return new LatLng(Double.parseDouble(text(location, "lat")), Double.parseDouble(text(location, "lng")));
	}

	private String text(Element element, String tag) {
		return element.getElementsByTagName(tag).item(0).getTextContent();
	}
}
