/*
 * Wires the main screen's bottom tabs to a fixed table of title and fragment pairs. The
 * constructor finds the header title and city views, then gives each child of the tab container a
 * handler that holds its index. A click, whether real or triggered through setOnclickByIndex,
 * marks that tab selected, recolors every tab, sets the header title and swaps in the tab's
 * fragment. The code casts each tab to a LinearLayout whose second child is a TextView.
 */
package com.welvono.photography.Listener.View;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvono.photography.Activity.Fragment.KaKaBirdFragment;
import com.welvono.photography.Activity.Fragment.MyFragment;
import com.welvono.photography.Activity.Fragment.WeiJuFragment;
import com.welvono.photography.R;

public class MainTabSetOnClickListener {

	private FragmentActivity activity;
	private FragmentManager fragmentManager;
	private LinearLayout tabsLinearLayout, cityLinearLayout;
	private TextView titleTextView;
	private int tabsNumber;
	private Context context;
	private int tabIndex;
	
	/**
	 * Rows are matched to tab positions: column 0 is the string resource id for the header title,
	 * and column 1 is the fragment instance, created once with this object and reused on every
	 * click.
	 */
	private Object[][] tabsConfig = {
			       { R.string.main_tab_kaka_bird_title, new KaKaBirdFragment()},
				   { R.string.main_tab_weiju_title, new WeiJuFragment()},
				   { R.string.main_tab_my_title, new MyFragment()}
	               };
	
	private class TabSetOnclick  implements View.OnClickListener {
	      
		private int index;

		public TabSetOnclick(int index) {
			super();
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Only the first tab shows the header city selector.
			if(index == 0){
				cityLinearLayout.setVisibility(View.VISIBLE);
			}else{
				cityLinearLayout.setVisibility(View.GONE);
			}
			   // Every tab is visited, so exactly the clicked one ends up selected with the
			   // selected color and the rest are reset.
			   for (int i=0; i<tabsNumber; i++)
			   {
				   // 设置选择背景、文本颜色，同时设置title文本
				   LinearLayout linearLayout = (LinearLayout)tabsLinearLayout.getChildAt(i);
				   TextView textView = (TextView)linearLayout.getChildAt(1);
				   if (index == i)
				   {
					   linearLayout.setSelected(true);
					   // The color resource is read as a string and parsed, so it must resolve to
					   // text that Color.parseColor accepts, such as #RRGGBB.
					   textView.setTextColor(Color.parseColor(activity.getString(R.color.main_tab_text_selected_color)));
					   // Errors while setting the title or committing the transaction are printed,
					   // and the loop goes on to restyle the remaining tabs.
					   try{
	                       // 设置title文本
						    titleTextView.setText((Integer.valueOf(tabsConfig[i][0].toString())).intValue());
						    // 更换fragment 
						    if(fragmentManager==null){
						    	  // The fragment manager is fetched on the first click and cached
						    	  // for later ones.
						    	  fragmentManager = activity.getSupportFragmentManager();	
						    }
						    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						    // A fragment that is already added is not replaced again, but the
						    // empty transaction is still committed.
						    if (!((Fragment)tabsConfig[i][1]).isAdded()) {
						    	  fragmentTransaction.replace(R.id.main_frame, (Fragment)tabsConfig[i][1]);
						    }
						    fragmentTransaction.commit();
					   }catch(Exception e){
						   e.printStackTrace();
					   }
				   }
				   else
				   {
					   linearLayout.setSelected(false);
					   textView.setTextColor(Color.parseColor(activity.getString(R.color.main_tab_text_default_color)));
				   }
			   }
			}  
	}
	
	public MainTabSetOnClickListener(Context context, FragmentActivity activity){
		this.context = context;
		this.activity = activity;
		// 设置title文本
		this.titleTextView = (TextView)this.activity.findViewById(R.id.public_header_title_text_view);
		this.cityLinearLayout = (LinearLayout) this.activity.findViewById(R.id.public_header_city);
		this.setOnclicks();
	}
	
	private void setOnclicks() {
		tabsLinearLayout = (LinearLayout) this.activity.findViewById(R.id.main_tabs);
		// The tab count comes from the layout's children, and handler i is paired with row i of
		// tabsConfig.
		tabsNumber = tabsLinearLayout.getChildCount();
		for (int i=0; i<tabsNumber; i++)
		{
			LinearLayout tabLinearLayout = (LinearLayout)tabsLinearLayout.getChildAt(i);
			tabLinearLayout.setOnClickListener(new TabSetOnclick(i));
		}
	}
	
	// 模拟点击指定索引的tab
	public void setOnclickByIndex(int index){
		// performClick runs the same TabSetOnclick handler, so selecting a tab in code updates
		// visibility, colors, title and fragment exactly as a tap does.
		tabsLinearLayout.getChildAt(index).performClick();
	}
}
