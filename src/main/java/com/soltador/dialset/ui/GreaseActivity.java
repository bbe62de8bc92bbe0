/*
 * Lists the grease types from the static greaseTypeCollection and lets the user pick one,
 * returning RESULT_OK to the caller once a choice is made. uiConfig runs
 * ResultsManager.computeGreaseList before fillList builds one row per type and marks the row whose
 * object is the current GreaseManager choice. Tapping an enabled row chooses it and closes the
 * screen. The info icon opens InfoWebViewActivity for that grease, and a long press opens a dialog
 * whose single entry leads to GreaseDataActivity. The first entry has neither an info icon nor a
 * long-press dialog.
 */
package com.soltador.dialset.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.grease.GreaseManager;
import com.soltador.dialset.model.grease.GreaseType;
import com.soltador.dialset.model.results.ResultsManager;

public class GreaseActivity extends BaseActivity
{
	private Context context = this;
	
	public static GreaseType[] greaseTypeCollection;
	
	
	private void fillList(ViewGroup list)
	{
		if (greaseTypeCollection != null)
		{
			for(int i = 0; i < greaseTypeCollection.length; i++)
			{
				// Copied to a final local so that each listener below captures this row's index
				// rather than the loop variable.
				final int index = i;
				
				String name = greaseTypeCollection[i].getInfo().getName();
				String description = null;
				boolean enabled = greaseTypeCollection[i].getInfo().isActive();
				boolean isSelected = false;
				// This is an identity comparison, so the row counts as selected only when the
				// chosen type is this exact array element.
				isSelected = GreaseManager.getGreaseTypeChoice().getType() == greaseTypeCollection[i];
				boolean showInfo = i != 0;
				boolean showArrow = false;
				View.OnClickListener clickListener = null;
				// Disabled rows get no click listener and so ignore taps, but they still take long
				// presses.
				if (enabled)
				{
					clickListener = new View.OnClickListener() {
						public void onClick(View view) 
						{
							// Choose grease...
							greaseTypeCollection[index].choose();
							
							// Go back and report the change has been made
							setResult(RESULT_OK);
							finish();
						}
					};
				}
				View.OnLongClickListener longClickListener = new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						// Returning false leaves the long press on the first row unhandled.
						if (index == 0) return false;
						
						// The row index doubles as the dialog id, so onCreateDialog receives it
						// and reads the same array slot.
						showDialog(index);
						
						return true;
					}
				};
		        View.OnClickListener infoListener = new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						if (index == 0) return;
						
						// Grease detail
						GreaseDataActivity.greaseTypeInfo = greaseTypeCollection[index].getInfo();
						
					    // Grease info
						InfoWebViewActivity.lubricatorTypeInfo = null;
						InfoWebViewActivity.greaseTypeInfo = greaseTypeCollection[index].getInfo();
						startActivity(new Intent(getApplicationContext(), InfoWebViewActivity.class));
					}
		        };
		        
		        // Layout
				LayoutManager.Relubrication.addItem(context, list, name, description, enabled, isSelected, showInfo, showArrow, clickListener, longClickListener, infoListener);
			}
		}
	}
	
	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(R.string.varGrease);
		
		ViewGroup list = (ViewGroup)findViewById(R.id.vgrList);
		
		ResultsManager.computeGreaseList();
		
		// Grease types...
		fillList(list);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// When a child screen reports RESULT_OK, this screen also closes with RESULT_OK, passing
		// the change one level further up.
		if (resultCode == RESULT_OK)
		{
			// A change has been made below - just pass it up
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
		
		uiConfig();
	}
	
	@Override
	protected Dialog onCreateDialog(final int index)
	{
		final Context that = this;
    	
		AlertDialog dialog = new AlertDialog.Builder(this)
        	.setTitle(R.string.varGrease)
        	.setItems(new CharSequence[] { greaseTypeCollection[index].getInfo().getName() }, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			// Grease detail
        			GreaseDataActivity.greaseTypeInfo = greaseTypeCollection[index].getInfo();
    				that.startActivity(new Intent(that.getApplicationContext(), GreaseDataActivity.class));
				}
			})
			.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Close clicked
				}
			}).create();
		
		return dialog;
	}
}
