/*
 * Shows each Districts entry's getDistrictName result in a district_list_row, reading the caller's
 * list directly rather than a copy.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatix.tswdcw.R;

import java.util.List;

public class DistrictListBaseAdapter extends BaseAdapter
{
	List<Districts> mAllDistrictList;
	Context mContext;
	
	public DistrictListBaseAdapter(Context ctx,List<Districts> AllDistrictList)
	{
		this.mContext = ctx;
		this.mAllDistrictList = AllDistrictList;
	}

	@Override
	public int getCount()
	{
		// A null list passed to the constructor fails here with NullPointerException.
		return mAllDistrictList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Null for every position and getItemId gives 0, so selection code reads mAllDistrictList
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder;
		// Only a null convertView inflates a new row; a recycled one reuses the ViewHolder kept in
		// its tag.
		if (convertView == null) 
		{
			mViewHolder = new ViewHolder();
			convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.district_list_row, null);
			mViewHolder.DistrictNameTV = convertView.findViewById(R.id.distric_list_row_tv);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.DistrictNameTV.setText(""+ mAllDistrictList.get(position).getDistrictName());

		return convertView;
	}
	
	
	class ViewHolder
	{
		TextView DistrictNameTV;
	}
	
	
}
