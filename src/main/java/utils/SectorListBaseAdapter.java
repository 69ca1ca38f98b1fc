/*
 * Shows each Sector's SectorName in a district_list_row, reading the caller's list directly so the
 * adapter owns no copy.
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

public class SectorListBaseAdapter extends BaseAdapter{

	List<Sector> mAllDistrictList;
	Context mContext;
	
	public SectorListBaseAdapter(Context ctx,List<Sector> AllDistrictList)
	{
		this.mContext = ctx;
		this.mAllDistrictList = AllDistrictList;
	}
	
	@Override
	public int getCount()
	{
		return mAllDistrictList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for any position and getItemId returns 0, so selection handlers read
		// mAllDistrictList by position.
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
		// New rows are inflated only when no view is recycled; the ViewHolder in the tag saves a
		// findViewById on reuse.
		if (convertView == null) 
		{
			mViewHolder = new ViewHolder();
			// Works only when the Context given is an Activity.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.district_list_row, null);
			mViewHolder.DistrictNameTV = convertView.findViewById(R.id.distric_list_row_tv);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.DistrictNameTV.setText(""+ mAllDistrictList.get(position).getSectorName());

		return convertView;
	}
	
	
	class ViewHolder
	{
		TextView DistrictNameTV;
	}
	
	
}
