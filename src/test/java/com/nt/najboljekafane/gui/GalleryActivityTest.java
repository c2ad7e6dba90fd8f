/*
 * Checks GalleryActivity end to end. A local HTTP server serves PNGs from the app's drawable
 * folder, three photos point at them, and the widths of the bitmaps in the grid's first three
 * cells are read back. The two gallery types must pick opposite files from the same photos, as the
 * swapped expected widths show, and a photo whose file is missing must leave its cell blank.
 */
package com.nt.najboljekafane.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nt.najboljekafane.gui.adapter.GalleryGridAdapter;
import com.nt.najboljekafane.model.FacebookImage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	ArrayList<FacebookImage> images = new ArrayList<FacebookImage>();

	@Test
	public void gridShowsEachImagesPictureOfTheGallerysType() throws Exception {
		// Port 0 lets the system pick a free port. The handler maps the request path to a file
		// under src/main/res/drawable, so the missing "x.png" makes readAllBytes throw and no
		// image is ever sent.
		HttpServer pictures = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		pictures.createContext("/", exchange -> {
			byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable" + exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		pictures.start();
		String url = "http://localhost:" + pictures.getAddress().getPort() + "/";
		// Each pair is {size-2 URL file, source file}: the second photo swaps the first one's
		// files, and the third names a file that does not exist.
		for (String[] names : new String[][] { { "pointer", "oceni" }, { "oceni", "pointer" }, { "x", "x" } }) {
			FacebookImage image = new FacebookImage();
			image.sizeImageMap.put(2, url + names[0] + ".png");
			image.source = url + names[1] + ".png";
			images.add(image);
		}
		assertEquals("32 120 -", shown(GalleryGridAdapter.NASE_FOTKE));
		assertEquals("120 32 -", shown(GalleryGridAdapter.FOTKE_KORISNIKA));
	}

	private String shown(int galleryType) throws Exception {
		ViewGroup grid = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(GalleryActivity.class, new Intent()
				.putExtra("slike", images).putExtra("galleryType", galleryType)).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		String widths = "";
		for (int i = 0; i < 3; i++) {
			ImageView cell = (ImageView) grid.getChildAt(i);
			// Only the first two cells are polled, up to 50 times 100 ms each, idling the main
			// looper so ImageLoader's posted Runnable can run; the third cell is expected to stay
			// empty and is not waited for.
			for (int wait = 0; i < 2 && wait < 50 && cell.getDrawable() == null; wait++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// The cell width should be the grid's width split into three columns, with a height
			// equal to that width.
			assertEquals(grid.getWidth() / 3, cell.getHeight());
			assertEquals(cell.getHeight(), cell.getWidth());
			// Builds strings such as "32 120 -": each loaded width followed by a space, then "-"
			// with no space for an empty cell.
			widths += cell.getDrawable() == null ? "-" : ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() + " ";
		}
		return widths;
	}
}
