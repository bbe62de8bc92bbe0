package com.soltador.dialset.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.bearing.BearingType;
import com.soltador.dialset.model.bearing.BearingTypeChoice;

/**
 * Lists one level of the bearing type tree. A type with subtypes opens the next level in a new
 * instance of this screen; a leaf is chosen and RESULT_OK goes back up through every level.
 */
public class BearingType1Activity extends BaseActivity
{
	private Context context = this;

	/**
	 * Set by the caller before this screen starts; each level copies them in onCreate, so Back to
	 * a level still lists that level's types.
	 */
	public static BearingType[] bearingTypeCollection;
	public static BearingTypeChoice bearingTypeChoice;

	private BearingType[] collection;
	private BearingTypeChoice choice;

	private void fillList(ViewGroup list)
	{
		for (final BearingType type : collection)
		{
			final boolean isSelected = choice != null && choice.getType() == type;
			final boolean hasSubtypes = type.getSubCollection() != null;

			LayoutManager.BearingType.addItem(context, list, type.getInfo().getName(), type.getInfo().getDesc(), isSelected, hasSubtypes, new View.OnClickListener() {
				public void onClick(View view)
				{
					if (hasSubtypes)
					{
						bearingTypeCollection = type.getSubCollection();
						bearingTypeChoice = isSelected ? choice.getSubchoice() : null;

						Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.navigate_down1, R.anim.navigate_down2).toBundle();
						startActivityForResult(new Intent(getApplicationContext(), BearingType1Activity.class), 0, bndlanimation);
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
		((TextView)findViewById(R.id.txtHeader)).setText(R.string.varBearingType);
		fillList((ViewGroup)findViewById(R.id.vgrList));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A type was chosen below - pass it up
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

		collection = bearingTypeCollection;
		choice = bearingTypeChoice;
		uiConfig();
	}

	@Override
	protected void onResume()
	{
		setProperties("Header", getString(R.string.varBearingType));

		super.onResume();
	}
}
