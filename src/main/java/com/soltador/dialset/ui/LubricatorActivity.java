/*
 * Lists the lubricator types held in a static collection and lets the user pick one, exchanging
 * state with other screens through public static fields rather than intent extras. onCreate calls
 * ResultsManager.computeLubricatorList, then fillList adds one row per type through
 * LayoutManager.Relubrication.addItem. Tapping an active row either chooses that type and finishes
 * with RESULT_OK, or opens BatteryTypeActivity for a result when the type has a subcollection. A
 * RESULT_OK coming back from there is passed up the same way. A long press opens a dialog keyed by
 * the row index, and the info action opens InfoWebViewActivity.
 */
package com.soltador.dialset.ui;

import android.app.Activity;
import android.app.ActivityOptions;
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
import com.soltador.dialset.model.lubricator.LubricatorType;
import com.soltador.dialset.model.lubricator.LubricatorTypeChoice;
import com.soltador.dialset.model.results.ResultsManager;

public class LubricatorActivity extends BaseActivity {

    /**
     * Read by this screen, not written: the choice marks the checked row and supplies the
     * right-hand names, and the collection supplies the rows.
     */
    public static LubricatorTypeChoice lubricatorTypeChoice;
    public static LubricatorType[] lubricatorTypeCollection;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);

        uiConfig();
    }

    private void uiConfig() {
        TextView txtHeader;
        ViewGroup vgrList;

        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.varLubricator);

        vgrList = (ViewGroup) findViewById(R.id.vgrList);

        // Runs before fillList reads lubricatorTypeCollection.
        ResultsManager.computeLubricatorList();

        fillList(vgrList);
    }

    private void fillList(ViewGroup vgrList) {

        // A null collection produces an empty list.
        if (lubricatorTypeCollection != null) {

            for (int i = 0; i < lubricatorTypeCollection.length; i++) {
                String textLeft = lubricatorTypeCollection[i].getInfo().getName();
                boolean selectable = lubricatorTypeCollection[i].getInfo().isActive();
                boolean subcollection = lubricatorTypeCollection[i].getSubCollection() != null;

                // A row is checked only when it is the chosen type object itself (a reference
                // comparison) and its name is not "LAGD 1000" in any letter case.
                boolean selected = !textLeft.equalsIgnoreCase("LAGD 1000") && lubricatorTypeChoice != null && lubricatorTypeChoice.getType() == lubricatorTypeCollection[i];

                String textRight1 = null;
                String textRight2 = null;
                {
                    // Right-hand text is built only for the row of the chosen type.
                    if (lubricatorTypeChoice == null || lubricatorTypeChoice.getType() != lubricatorTypeCollection[i]) {
                        // Don't show the right text
                    } else {
                        // Walks the choice two levels down: the subchoice's type name goes into
                        // textRight1 and the sub-subchoice's type name into textRight2.
                        LubricatorTypeChoice lubricatorSubChoice = lubricatorTypeChoice.getSubchoice();
                        if (lubricatorSubChoice != null) {
                            LubricatorType lubricatorType1 = lubricatorSubChoice.getType();
                            if (lubricatorType1 != null) {
                                textRight1 = lubricatorType1.getInfo().getName();
                            }

                            LubricatorTypeChoice lubricatorSubSubChoice = lubricatorSubChoice.getSubchoice();
                            if (lubricatorSubSubChoice != null) {
                                LubricatorType lubricatorType2 = lubricatorSubSubChoice.getType();
                                if (lubricatorType2 != null) {
                                    textRight2 = lubricatorType2.getInfo().getName();
                                }

                            }
                        }
                    }
                }

                String textRight = null;
                {
                    // Joins the names with a space, for example "A" and "B" give "A B", and "A"
                    // alone gives "A"; with neither name the row has no right-hand text.
                    if (textRight1 != null || textRight2 != null) {
                        textRight = textRight1;

                        if (textRight2 != null) {
                            textRight += " " + textRight2;
                        }
                    }
                }

                // The info flag is set when the type's info has an ext value and is passed on to
                // addItem.
                boolean info = lubricatorTypeCollection[i].getInfo().getExt() != null;

                View.OnClickListener oclTmpItem = null;
                // Inactive types get no click listener, but the long-press and data listeners
                // below are still attached.
                if (selectable) {
                    oclTmpItem = new ItemListener(i, subcollection);
                }

                LayoutManager.Relubrication.addItem(context, vgrList, textLeft, textRight, selectable, selected, info, false, oclTmpItem,
                        new MenuListener(i),
                        new DataListener(i));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with back reports RESULT_CANCELED, and the pending transition call after finish
        // plays the upward animation.
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.navigate_up1, R.anim.navigate_up2);
    }

    @Override
    protected void onActivityResult(int reqCode, int reqValue, Intent i) {
        super.onActivityResult(reqCode, reqValue, i);

        // When the sub screen reports OK, this screen also returns OK and closes, so one pick
        // closes the whole chain; a cancel leaves this screen open.
        if (reqValue == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(final int index) {

        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.varLubricator)
                .setItems(new CharSequence[]{lubricatorTypeCollection[index].getInfo().getName()}, new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // The dialog's single entry is the type name, and tapping it hands that
                        // type's info to DispenseRateActivity through its static field before
                        // starting it.
                        DispenseRateActivity.lubricatorTypeInfo = lubricatorTypeCollection[index].getInfo();

                        Intent i = new Intent(getApplicationContext(), DispenseRateActivity.class);
                        startActivity(i);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    // Close only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        return dialog;
    }

    class ItemListener implements View.OnClickListener {

        int index;
        boolean subcollection;

        public ItemListener(int index, boolean subcollection) {
            this.index = index;
            this.subcollection = subcollection;
        }

        @Override
        public void onClick(View v) {
            if (subcollection) {
                // The battery screen starts with the current choice's subchoice, or null when
                // nothing is chosen, and lists this type's subcollection.
                BatteryTypeActivity.batteryTypeChoice = (lubricatorTypeChoice != null ? lubricatorTypeChoice.getSubchoice() : null);
                BatteryTypeActivity.batteryTypeCollection = lubricatorTypeCollection[index].getSubCollection();

                Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.navigate_down1, R.anim.navigate_down2).toBundle();

                Intent i = new Intent(getApplicationContext(), BatteryTypeActivity.class);
                // Started for a result with request code 0; onActivityResult handles the reply.
                startActivityForResult(i, 0, b);
            } else {
                // Types without a subcollection are chosen right away and the screen closes with
                // RESULT_OK.
                lubricatorTypeCollection[index].choose();
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }

    class DataListener implements View.OnClickListener {

        int index;

        public DataListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Sets the same info on both activities' static fields before opening the info page.
            DispenseRateActivity.lubricatorTypeInfo = lubricatorTypeCollection[index].getInfo();

            InfoWebViewActivity.lubricatorTypeInfo = lubricatorTypeCollection[index].getInfo();

            Intent i = new Intent(getApplicationContext(), InfoWebViewActivity.class);
            startActivity(i);
        }

    }

    class MenuListener implements View.OnLongClickListener {

        int index;

        public MenuListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onLongClick(View v) {
            showDialog(index);
            // Returning true consumes the long press, so the item's click listener does not also
            // fire.
            return true;
        }

    }

}
