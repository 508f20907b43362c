/*
 * Feeds a view with the channels of one group, chosen by index at construction. Each cell shows an
 * image loaded by the channel's title.
 */
package com.calritro.pakent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<Group> m_groups=null;    
	LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	private int m_group;

	public GroupAdapter(Context context, ArrayList<Group> groups, int group)
	{
		m_groups = groups;
		this.context = context;
		inflater = LayoutInflater.from(context);

		m_group = group;
		imageLoader = new ImageLoader(context.getApplicationContext(), "pak_entertainment/images/", R.drawable.icon_pending);
	}

	public int getCount()
	{
		// Counts only the channels of group m_group. A null list gives zero, while an out-of-range
		// group index throws IndexOutOfBoundsException.
		return m_groups == null ? 0 : m_groups.get(m_group).m_channels.size();
	}

	public Object getItem(int position)
	{
		// Returns the Channel object itself, which getView casts back to read its title.
		return m_groups.get(m_group).m_channels.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflates a new cell only when the view offers no recycled one.
			convertView=inflater.inflate(R.layout.channelimage, null);
		}
		ImageView channel_image = convertView.findViewById(R.id.channel_image);
		imageLoader.DisplayImage(((Channel) getItem(position)).m_title, channel_image);
		return convertView;
	}
}
