/*
 * Shows one condition's values as a list under a header and marks the value that is currently
 * chosen. The caller fills the three static fields and then starts the screen, and onCreate builds
 * the list from them. A tap calls the value's choose method and returns RESULT_OK, while Back
 * returns RESULT_CANCELED.
 */
package com.soltador.dialset.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.conditions.ConditionValue;
import com.soltador.dialset.model.conditions.ConditionValueChoice;

/**
 * Lists the values of one condition; picking one chooses it and returns RESULT_OK to the caller.
 */
public class ConditionActivity extends BaseActivity
{
	private Context context = this;

	/**
	 * Set by the caller before this screen starts.
	 */
	public static int headerResourceId;
	public static ConditionValue[] conditionValueCollection;
	public static ConditionValueChoice conditionValueChoice;

	private void fillList(ViewGroup list)
	{
		for (final ConditionValue value : conditionValueCollection)
		{
			// The comparison is by identity, so only the very object held by the choice is marked.
			boolean isSelected = conditionValueChoice != null && conditionValueChoice.getValue() == value;

			LayoutManager.Condition.addItem(context, list, value.getInfo().getName(), value.getInfo().getDesc(), isSelected, false, false, new View.OnClickListener() {
				public void onClick(View view)
				{
					value.choose();

					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(headerResourceId);
		fillList((ViewGroup)findViewById(R.id.vgrList));
	}

	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.navigate_up1, R.anim.navigate_up2);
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
		// The header id is read again on each resume, so it must still hold this screen's value
		// when the user comes back.
		setProperties("Header", getString(headerResourceId));

		super.onResume();
	}
}
