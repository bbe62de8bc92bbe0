/*
 * Settings screen with a single row that shows the current unit system. Tapping the row starts
 * ListSelectorActivity with the unit names, the current index and a header. When that returns
 * RESULT_OK with data, the returned position becomes the unit system and the row is rebuilt to
 * show its name.
 */
package com.soltador.dialset.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.UnitSystem;

/**
 * Shows the unit system; a tap opens the list selector, and its choice becomes the unit system.
 */
public class SettingsActivity extends BaseActivity
{
	private Context context = this;

	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(R.string.varSettings);

		ViewGroup list = (ViewGroup)findViewById(R.id.vgrList);
		// uiConfig runs again after each choice, so the old row is removed first; without this the
		// list would gain a second row.
		list.removeAllViews();
		LayoutManager.Condition.addItem(context, list, getString(R.string.varUnitSystem), UnitSystem.getCurrentUnitSystemName(), false, true, false, new View.OnClickListener() {
			public void onClick(View view)
			{
				Intent i = new Intent(getApplicationContext(), ListSelectorActivity.class);
				i.putExtra(ListSelectorActivity.ARRAY_ID_FROM_RESOURCES, R.array.units);
				i.putExtra(ListSelectorActivity.SELECTION_POSITION, UnitSystem.getCurrentUnitSystemIndex());
				i.putExtra(ListSelectorActivity.HEADER_LABEL, getString(R.string.varUnitSystem));
				startActivityForResult(i, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && data != null)
		{
			// If the position extra is missing, the current index is used and the unit system
			// stays as it was.
			UnitSystem.setUnitSystem(data.getIntExtra(ListSelectorActivity.SELECTION_POSITION, UnitSystem.getCurrentUnitSystemIndex()));
			uiConfig();
		}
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
		setProperties("Header", getString(R.string.varSettings));

		super.onResume();
	}
}
