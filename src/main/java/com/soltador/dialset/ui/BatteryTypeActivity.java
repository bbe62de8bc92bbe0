package com.soltador.dialset.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.lubricator.LubricatorType;
import com.soltador.dialset.model.lubricator.LubricatorTypeChoice;

/**
 * Lists the options below a lubricator (power supply, then setting). An option with its own
 * options opens the next level; a last-level option is chosen and RESULT_OK goes back up.
 */
public class BatteryTypeActivity extends BaseActivity
{
	private Context context = this;

	/**
	 * Set by the caller before this screen starts; each level copies them in onCreate.
	 */
	public static LubricatorTypeChoice batteryTypeChoice;
	public static LubricatorType[] batteryTypeCollection;

	private LubricatorType[] collection;
	private LubricatorTypeChoice choice;

	private void fillList(ViewGroup list)
	{
		for (final LubricatorType type : collection)
		{
			final boolean isSelected = choice != null && choice.getType() == type;

			LayoutManager.BatteryType.addItem(context, list, type.getInfo().getName(), null, isSelected, null, new View.OnClickListener() {
				public void onClick(View view)
				{
					if (type.getSubCollection() != null)
					{
						batteryTypeCollection = type.getSubCollection();
						batteryTypeChoice = isSelected ? choice.getSubchoice() : null;

						Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.navigate_down1, R.anim.navigate_down2).toBundle();
						startActivityForResult(new Intent(getApplicationContext(), BatteryTypeActivity.class), 0, bndlanimation);
					}
					else
					{
						type.choose();

						setResult(RESULT_OK);
						finish();
					}
				}
			});
		}
	}

	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(R.string.varLubricator);
		fillList((ViewGroup)findViewById(R.id.vgrList));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// An option was chosen below - pass it up
		if (resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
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

		collection = batteryTypeCollection;
		choice = batteryTypeChoice;
		uiConfig();
	}

	@Override
	protected void onResume()
	{
		setProperties("Header", getString(R.string.varLubricator));

		super.onResume();
	}
}
