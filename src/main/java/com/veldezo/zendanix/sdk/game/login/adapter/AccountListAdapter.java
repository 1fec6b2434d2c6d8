/*
 * List adapter for saved accounts. Each row is a RelativeLayout with the account name on the left
 * and a close icon on the right, both built in code. Sizes depend on
 * SdkThemeColors.typeThemeColors: types 1 or 2 versus all others. Rows are recycled through a
 * ViewHolder kept as the view's tag. Tapping the icon reports the row position to the
 * ItemClickListener; the adapter never changes the list itself.
 */
package com.veldezo.zendanix.sdk.game.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

import java.util.List;
import java.util.Map;

/**
 * 列表适配器
 * 
 * 
 */
public class AccountListAdapter extends BaseAdapter {
	public static class ViewHolder {
		public TextView titleText;
		public ImageView closeButton;
	}

	public interface ItemClickListener {
		public void onItemClick(int position);
	}

	private Context context;
	/**
	 * Each map is one account, and only its value under Constants2.StorageKeys.NAME is displayed.
	 * A null list behaves as empty in getCount and getItem.
	 */
	private List<Map<String, String>> accounts;
	private ItemClickListener itemClickListener;

	public AccountListAdapter(Context context, List<Map<String, String>> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	/**
	 * 设置click监听
	 * 
	 * @param listener
	 */
	public void setItemClickListener(ItemClickListener listener) {
		// The close icon's click calls this listener with no null check, so it must be set before
		// rows are tapped.
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return accounts != null ? accounts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return accounts != null ? accounts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows are built only when no recycled view is passed in. Recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new RelativeLayout(context);
			if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
				// Row height is 35 dip for themes 1/2 and 30 dip otherwise, the same as the close
				// icon's square size in each theme.
				convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 35)));
			}else{
				convertView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30)));
			}

			holder.titleText = createTitleView();
			((RelativeLayout) convertView).addView(holder.titleText);

			holder.closeButton = createCloseButton();
			((RelativeLayout) convertView).addView(holder.closeButton);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String title = accounts.get(position).get(Constants2.StorageKeys.NAME);
		holder.titleText.setText(title);
		// The listener is replaced on every bind, so a recycled row reports its current position,
		// not the one it was built for.
		holder.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position);
			}
		});
		return convertView;
	}

	private TextView createTitleView() {
		TextView view = new TextView(context);
		if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			view.setLayoutParams(params);
			view.setPadding(ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 5), 0);
			view.setTextSize(12);
		}else{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			view.setLayoutParams(params);
			// For other themes, the text is a smaller 10sp with left padding only.
			view.setPadding(ResourceUtil2.getDip(context, 2), 0, 0, 0);
			view.setTextSize(10);
		}
		view.setSingleLine(true);
		view.setTextColor(0xff999999);
		return view;
	}

	private ImageView createCloseButton() {
		ImageView view = new ImageView(context);
		if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 35),ResourceUtil2.getDip(context, 35));
			// Aligned right, opposite the left, vertically centered title. The padding shrinks the
			// icon inside its square touch area.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view.setLayoutParams(params);
			view.setPadding(ResourceUtil2.getDip(context, 8),ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
			view.setImageDrawable(ResourceUtil2.loadClasspathDrawable("shoumeg_close_dele.png"));
		}else{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 30),ResourceUtil2.getDip(context, 30));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view.setLayoutParams(params);
			view.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
			view.setImageDrawable(ResourceUtil2.loadClasspathDrawable("zendanix_close_dele2.png"));
		}
		return view;
	}
}
