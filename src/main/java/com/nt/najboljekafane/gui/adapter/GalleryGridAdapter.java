/*
 * Supplies square thumbnails of FacebookImage entries to a grid, each cell a third of the screen
 * width on each side. getView reuses a recycled cell when one is passed in, and on every call
 * hands the cell to ImageLoader to fill. The image URL is picked by galleryType: the size-2 entry
 * of sizeImageMap for NASE_FOTKE, and the source field otherwise.
 */
package com.nt.najboljekafane.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nt.najboljekafane.model.FacebookImage;
import com.nt.najboljekafane.util.ImageLoader;
import com.nt.najboljekafane.util.Utils;
import com.nt.najboljekafane.view.SquareImageView;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

	// DATA
	private Context context;
	private ArrayList<FacebookImage> imageList;
	/**
	 * Measured once in the constructor, so a later change of screen width does not reach this
	 * adapter.
	 */
	private int screenWidth;
	/**
	 * Compared only with NASE_FOTKE, so any other value, not just FOTKE_KORISNIKA, loads from
	 * source.
	 */
	private int galleryType;
	public static final int NASE_FOTKE = 0;
	public static final int FOTKE_KORISNIKA = 1;

	private ImageLoader imageLoader;

	public GalleryGridAdapter(Context context,
			ArrayList<FacebookImage> imageList, int galleryType) {
		this.context = context;
		this.imageList = imageList;
		screenWidth = Utils.getScreenWidth(context);

		imageLoader = new ImageLoader(context.getApplicationContext());
		this.galleryType = galleryType;
	}

	public int getCount() {
		return imageList.size();
	}

	public Object getItem(int position) {
		return imageList.get(position);
	}

	public long getItemId(int position) {
		// Uses the image's own id, so item ids follow the data rather than the row position.
		return imageList.get(position).id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SquareImageView squareImageView;
		if (convertView == null) {
			// if it's not recycled, initialize some attributes

			squareImageView = new SquareImageView(context);
			squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// With a 1080-pixel-wide screen each cell is 360 by 360, so three cells fill a row.
			squareImageView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth / 3, screenWidth / 3));
			convertView = squareImageView;
		}
		// own photos are shown in size type 2, user photos from their source
		if(galleryType == NASE_FOTKE)
			imageLoader.DisplayImage(this.imageList.get(position).sizeImageMap.get(2), (ImageView) convertView);
		else
			imageLoader.DisplayImage(this.imageList.get(position).source, (ImageView) convertView);
		
		return convertView;

	}
}
