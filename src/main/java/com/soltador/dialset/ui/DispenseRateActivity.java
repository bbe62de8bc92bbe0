/*
 * Shows the extended specification of one lubricator type as a read-only label/value list under a
 * header holding its name. The type comes from the static lubricatorTypeInfo, which a caller must
 * set before starting this screen. onCreate inflates the shared list layout and fills it once, and
 * onResume hands the same name to setProperties before the base resume runs.
 */
package com.soltador.dialset.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.lubricator.LubricatorType;

public class DispenseRateActivity extends BaseActivity
{
	private Context context = this;
	
	/**
	 * Read in onCreate and again in every onResume, so it must stay non-null for as long as this
	 * screen can be created or resumed.
	 */
	public static LubricatorType.Info lubricatorTypeInfo;
	
	
	/**
	 * Adds ten rows in a fixed order, each pairing a label string resource with the matching value
	 * from the type's Ext data.
	 */
	private void fillList(ViewGroup list)
	{
		LubricatorType.Info.Ext ext = lubricatorTypeInfo.getExt();
		
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblNumberOfPoints), ext.getNumberOfPoints());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblContainerCapacity), ext.getContainerCapacity());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblPowerSupply), ext.getPowerSupply());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblMaximumFeedLine), ext.getMaximumFeedLine());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblTemperatureRange), ext.getTemperatureRange());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblReusable), ext.getReusable());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblMonitoring), ext.getMonitoring());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblIPRating), ext.getIPRating());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblApprovals), ext.getApprovals());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblAvailableLubricants), ext.getAvailableLubricants());
	}
	
	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(lubricatorTypeInfo.getName());
		fillList((ViewGroup)findViewById(R.id.vgrList));
	}
	
	@Override
	public void onBackPressed()
	{
		// Nothing is chosen on this screen, so leaving it with Back reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		
		uiConfig();
	}
	
	@Override
	protected void onResume()
	{
		setProperties("Header", lubricatorTypeInfo.getName());
		
		super.onResume();
	}
}
