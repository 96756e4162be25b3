/*
 * Lists what to prepare before shooting a script, from the KaKaScript.Ready sent as JSON under
 * INTENT_READY_KEY. Each place becomes a row with its title and tool plus one nested address row
 * holding its name and address. Each actor becomes a row with its title and two nested lists, one
 * view per clothes entry and one per modeling entry. onCreate runs initView, initData and show in
 * that order, since show needs both the containers found and the parsed object. show adds rows
 * without clearing the containers and runs once per onCreate.
 */
package com.welvono.photography.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.R;

/**
 * 
 * 微剧详情的拍摄准备界面
 *
 */
public class WeijuPreperationBeforePhotographyActivity extends CommonActivity {
	/**
	 * Key for the ready JSON; WeiJuDetailsActivity puts the script's ready data here.
	 */
	public final static String INTENT_READY_KEY = "ready_key";
	private KaKaScript.Ready ready;
	private LinearLayout placeListRootLinearLayout, roleListRootLinearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState,
				R.layout.weiju_preperation_before_photography_layout,
				R.string.weiju_preperation_before_photography_title);
		initView();
		initData();
		show();
	}

	private void initView() {
		placeListRootLinearLayout = (LinearLayout) findViewById(R.id.weiju_details_ready_place_list_root_id);
		roleListRootLinearLayout = (LinearLayout) findViewById(R.id.weiju_details_ready_roles_list_root_id);
	}

	private void initData() {
		ready = new Gson().fromJson(
				this.getIntent().getStringExtra(INTENT_READY_KEY),
				new TypeToken<KaKaScript.Ready>() {
				}.getType());
	}

	private void show() {
		// 场地
		for (KaKaScript.Place place : ready.getPlace()) {
			// Inflated with a null parent, so each place row is attached only by the addView at
			// the end of the iteration, after its fields are filled.
			View placeListRoot = View.inflate(context,
					R.layout.weiju_details_ready_place_list_row_layout, null);
			TextView titleTextView = (TextView) placeListRoot
					.findViewById(R.id.weiju_details_ready_place_title_id);
			LinearLayout addressRootLinearLayout = (LinearLayout) placeListRoot
					.findViewById(R.id.weiju_details_ready_place_list_row_root_id);
			TextView toolTextView = (TextView) placeListRoot
					.findViewById(R.id.weiju_details_ready_tools_id);
			// 下面地址项
			LinearLayout addressRowLinearLayout = (LinearLayout) View.inflate(
					context,
					R.layout.weiju_details_ready_place_list_row_place_layout,
					null);
			TextView addressNameTextView = (TextView) addressRowLinearLayout
					.findViewById(R.id.weiju_details_ready_place_name_id);
			TextView addressInfoTextView = (TextView) addressRowLinearLayout
					.findViewById(R.id.weiju_details_ready_place_address_id);
			titleTextView.setText(place.getTitle());
			toolTextView.setText(place.getTool());
			addressNameTextView.setText(place.getName());
			addressInfoTextView.setText(place.getAddress());
			// Each place gets exactly one address row, filled from the place's own name and
			// address.
			addressRootLinearLayout.addView(addressRowLinearLayout);
			placeListRootLinearLayout.addView(placeListRoot);
		}
		// 角色
		for (KaKaScript.Actor actor : ready.getActor()) {
			// One row per actor; its clothes and modeling containers are filled before the row is
			// added to the role list.
			View roleRow = View.inflate(context,
					R.layout.weiju_details_ready_role_list_row_layout, null);
			TextView titleTextView = (TextView) roleRow
					.findViewById(R.id.weiju_details_ready_role_name_id);
			titleTextView.setText(actor.getTitle());
			LinearLayout clothesRootLinearLayout = (LinearLayout) roleRow
					.findViewById(R.id.weiju_details_ready_role_clothes_list_root_id);
			LinearLayout modelingRootLinearLayout = (LinearLayout) roleRow
					.findViewById(R.id.weiju_details_ready_role_modeling_list_root_id);
			// 服饰
			for (String clothes : actor.getClothes()) {
				// One inflated view per clothes string, so an empty list leaves that role's
				// clothes container empty.
				View clothesRoot = View
						.inflate(
								context,
								R.layout.weiju_details_ready_role_clothes_list_row_layout,
								null);
				TextView clothesInfoTextView = (TextView) clothesRoot
						.findViewById(R.id.weiju_details_ready_role_clothes_info_id);
				clothesInfoTextView.setText(clothes);
				clothesRootLinearLayout.addView(clothesRoot);
			}
			// 造型
			for (String modeling : actor.getModeling()) {
				// Modeling entries are built the same way as clothes, one view per string in their
				// own container.
				View modelingRoot = View
						.inflate(
								context,
								R.layout.weiju_details_ready_role_modeling_list_row_layout,
								null);
				TextView modelingTextView = (TextView) modelingRoot
						.findViewById(R.id.weiju_details_ready_role_modeling_id);
				modelingTextView.setText(modeling);
				modelingRootLinearLayout.addView(modelingRoot);
			}
			roleListRootLinearLayout.addView(roleRow);
		}
	}
}
