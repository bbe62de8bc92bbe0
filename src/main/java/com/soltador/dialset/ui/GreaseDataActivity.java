/*
 * Shows one grease type's properties as a read-only label/value list under a header holding its
 * name. The grease comes from the static greaseTypeInfo, which GreaseActivity sets before starting
 * this screen. onCreate builds the fourteen rows once, and onResume passes the same name to
 * setProperties before the base resume runs.
 */
package com.soltador.dialset.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.grease.GreaseType;

public class GreaseDataActivity extends BaseActivity
{
	private Context context = this;
	
	/**
	 * Read in onCreate and in every onResume, so it must be non-null whenever this screen is
	 * created or resumed.
	 */
	public static GreaseType.Info greaseTypeInfo;
	
	
	/**
	 * Rows appear on screen in the order of these calls, running from temperature range through
	 * base oil viscosity, with each label resource paired with one getter of the grease info.
	 */
	private void fillList(ViewGroup list)
	{
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblTempRange), greaseTypeInfo.getTempRange());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblSpeedBall), greaseTypeInfo.getSpeedBall());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblSpeedRollerSRB), greaseTypeInfo.getSpeedRollerSRB());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblSpeedRollerCRB), greaseTypeInfo.getSpeedRollerCRB());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblLoad), greaseTypeInfo.getLoad());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblVertShaft), greaseTypeInfo.getVertShaft());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblOuterRingRot), greaseTypeInfo.getOuterRingRot());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblOscMove), greaseTypeInfo.getOscMove());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblSevereVib), greaseTypeInfo.getSevereVib());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblShockLoad), greaseTypeInfo.getShockLoad());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblRustInhibiting), greaseTypeInfo.getRustInhibiting());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblDescription), greaseTypeInfo.getDescription());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblThickener), greaseTypeInfo.getThickener());
		LayoutManager.RelubricationData.addItem(context, list, getString(R.string.lblBaseOilVisc), greaseTypeInfo.getBaseOilVisc());
	}
	
	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(greaseTypeInfo.getName());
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
		setProperties("Header", greaseTypeInfo.getName());

		super.onResume();
	}
}
