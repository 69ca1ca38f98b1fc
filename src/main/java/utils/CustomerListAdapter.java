/*
 * Shows each Customer's name in a district_list_row, reading the caller's list directly rather
 * than a copy.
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

public class CustomerListAdapter extends BaseAdapter
{
	List<Customer> mAllCustomerList;
	Context mContext;
	
	public CustomerListAdapter(Context ctx,List<Customer> AllCustomerList)
	{
		this.mContext = ctx;
		this.mAllCustomerList = AllCustomerList;
	}

	public int getCount()
	{
		return mAllCustomerList.size();
	}

	public Object getItem(int position)
	{
		// Null for every position, as getItemId gives 0, so handlers index mAllCustomerList
		// directly.
		return null;
	}

	public long getItemId(int position) 
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mViewHolder;
		if (convertView == null) 
		{
			mViewHolder = new ViewHolder();
			// Requires the constructor's Context to be an Activity; any other type fails this
			// cast.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.district_list_row, null);
			mViewHolder.CustomerNameTV = convertView.findViewById(R.id.distric_list_row_tv);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.CustomerNameTV.setText(""+ mAllCustomerList.get(position).getCustomerNAME());

		return convertView;
	}
	
	
	class ViewHolder
	{
		TextView CustomerNameTV;
	}
}
