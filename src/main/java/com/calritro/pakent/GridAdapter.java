/*
 * Feeds a grid with one cell per group. Each cell shows an image that ImageLoader fetches using
 * the group's name as its key. The group list is held by reference, not copied.
 */
package com.calritro.pakent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
	private ArrayList<Group> m_groups=null;    
	LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private Activity activity;
	private Context context;

	public GridAdapter(Context context, ArrayList<Group> groups, int group)
	{
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		activity = (Activity) context;
		m_groups = groups;
		this.context = context;
		inflater = LayoutInflater.from(context);

		int listImage = R.drawable.icon_pending;

		// Create imageLoader
		imageLoader = new ImageLoader(activity.getApplicationContext(), "pak_entertainment/images/", listImage);
	}

	public int getCount()
	{
		// A null group list yields zero cells, so getView is never asked for one.
		return m_groups == null ? 0 : m_groups.size();
	}

	public Object getItem(int position)
	{
		return m_groups.get(position).m_name;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuses the recycled cell the grid offers and inflates only when none is given.
		if (convertView == null)
		{
			convertView=inflater.inflate(R.layout.grid_item, null);
		}
		ImageView grid_image = convertView.findViewById(R.id.grid_image);
		// The group name is the image key for the loader built with the images subfolder and the
		// pending drawable.
		imageLoader.DisplayImage(m_groups.get(position).m_name, grid_image);
		
		return convertView;
	}
}
