/*
 * Generic base adapter that keeps a list of items and answers the count, item and id queries from
 * it; subclasses supply only getView(). setItems stores the caller's list by reference, and the
 * add, remove and clear methods change that same list in place and then notify the view so it
 * redraws.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T>  extends BaseAdapter
{
	protected Context  context;
	protected List<T>  items = null;

	protected LayoutInflater  inflater;
	
	public BaseListAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty rather than failing.
		return items == null ? 0: items.size();
	}

	@Override
	public T getItem(int pos)
	{
		// Returns null for a null list or for a position at or past the end; a negative position
		// reaches items.get and throws.
		return items == null || items.size() == 0 || pos >= items.size() ?
				null : items.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// Ids are just positions and shift when items are added or removed, which is why
		// hasStableIds reports false.
		return pos;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isEmpty()
	{
		return items == null ? true: items.isEmpty();
	}
	
	public void setItems(List<T> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public List<T> getItems()
	{
		return items;
	}
	
	public void removeItem(int index)
	{
		// An index at or past the size is ignored and no notification is sent.
		if (index < items.size())
		{
			items.remove(index);
			notifyDataSetChanged();
		}
	}
	
	public void addItem(int index, T item)
	{
		// The list is created on the first add, so addItem works before setItems has been called.
		if (items == null)
			items = new ArrayList<T>();
		// An index beyond the size is dropped silently with no notification. Example: with 2
		// items, index 2 appends and index 3 is ignored.
		try
		{
			items.add(index, item);
			notifyDataSetChanged();
		}
		catch (IndexOutOfBoundsException e) { }
	}
	
	public void clearItems()
	{
		if (items != null)
		{
			items.clear();
			notifyDataSetChanged();
		}
	}
}
