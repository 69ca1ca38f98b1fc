/*
 * Shows each AWC's AWCName in a district_list_row, reading the caller's own list rather than a
 * copy.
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

public class AwcListBaseAdapter extends BaseAdapter{

	List<AWC> mAllAwcList;
	Context mContext;
	
	public AwcListBaseAdapter(Context ctx,List<AWC> AllAwcList)
	{
		this.mContext = ctx;
		this.mAllAwcList = AllAwcList;
	}
	
	@Override
	public int getCount()
	{
		return mAllAwcList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for every position, and getItemId returns 0, so click handlers look items
		// up in the list by position.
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
		if (convertView == null) 
		{
			mViewHolder = new ViewHolder();
			// The Context given to the constructor must be an Activity, or this cast throws
			// ClassCastException.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.district_list_row, null);
			mViewHolder.AwcNameTV = convertView.findViewById(R.id.distric_list_row_tv);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// An unset name shows as the text null rather than throwing.
		mViewHolder.AwcNameTV.setText(""+ mAllAwcList.get(position).getAWCName());

		return convertView;
	}
	
	
	class ViewHolder
	{
		TextView AwcNameTV;
	}
	
	
}
