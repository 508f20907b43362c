package com.calritro.pakent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<Group> m_groups=null;    
	LayoutInflater inflater = null;

	private int m_group;

	public GroupAdapter(Context context, ArrayList<Group> groups, int group)
	{
		m_groups = groups;
		this.context = context;
		inflater = LayoutInflater.from(context);

		m_group = group;
	}

	public int getCount()
	{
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
		if (convertView == null)
		{
			convertView=inflater.inflate(R.layout.channelimage, null);
		}
		return convertView;
	}
}
