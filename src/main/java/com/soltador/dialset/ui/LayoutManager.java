package com.soltador.dialset.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltador.dialset.global.R;

/**
 * Static helpers that each inflate one list row, fill it and append it to the given ViewGroup.
 */
public class LayoutManager
{
	public static class Condition
	{
		/**
		 * Adds a condition row; a null name or description hides that text view and clears its
		 * text.
		 */
		public static void addItem(Context context, ViewGroup list, String name, String description, boolean isSelected, boolean showArrow, boolean disabled, View.OnClickListener listener)
		{
			//
	        //		create user interface for the new item and add to list
	        //		the item is comprised of two text items, a check icon and an arrow - deactivated or hidden for a particular object
	        final View item = View.inflate(context, R.layout.list_item_condition, null);
	        
	        // Selected rows get a fixed light grey (207, 207, 206); others use the list button
	        // colour.
	        item.setBackgroundColor(isSelected ? Color.rgb(207, 207, 206) : context.getResources().getColor(R.color.calculate_list_button_background));
	        
	        list.addView(item);
	        
	        // set properties, show, hide, etc.
	        final TextView nameView = (TextView) item.findViewById(R.id.txtItemName);
	        nameView.setVisibility(name != null ? View.VISIBLE : View.GONE);
	        if (name == null) nameView.setText(""); else nameView.setText(name);
	        
	        final TextView descView = (TextView) item.findViewById(R.id.txtItemDesc);
	        descView.setVisibility(description != null ? View.VISIBLE : View.GONE);
	        if (description == null) descView.setText(""); else descView.setText(description);
	        
	        final ImageView checkView = (ImageView)item.findViewById(R.id.imgItemCheck);
	        checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
	        
	        final ImageView arrowView = (ImageView)item.findViewById(R.id.imgItemArrow);
	        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
	        
	        // deactivate?
	        final View clickableArea = item.findViewById(R.id.clickableArea);
	        // A disabled row gets grey text, no arrow whatever showArrow says, and no click
	        // listener.
	        if (disabled)
	        {
	        	nameView.setTextColor(Color.GRAY);
	        	descView.setTextColor(Color.GRAY);
	        	arrowView.setVisibility(View.GONE);
	        }
	        else
	        {
	        	clickableArea.setOnClickListener(listener);
	        }
		}
	}
	
	
	//
	//-------------------------------------------
	public static class BearingType {
		
		/**
		 * Like Condition.addItem but with no disabled state; the listener is always attached, and
		 * null leaves the row without one.
		 */
		public static void addItem(Context context, ViewGroup list,
				String name, String description,
				boolean isSelected, boolean showArrow,
				View.OnClickListener listener)
		{
			// create user interface for the new item and add to list
			// the item is comprised of two text items, a check icon
			// and an arrow - deactivated or hidden for a particular object
			final View item = View.inflate(context, R.layout.list_item_bearing_type,
					null);
			
			item.setBackgroundColor(isSelected ? Color.rgb(207, 207, 206) : context
					.getResources().getColor(R.color.calculate_list_button_background));
			
			// set properties, show, hide, etc.
			final TextView nameView = (TextView) item
					.findViewById(R.id.txtItemName);
			nameView.setVisibility(name != null ? View.VISIBLE : View.GONE);
			if (name == null) {
				nameView.setText("");
			} else {
				nameView.setText(name);
			}
			
			final TextView descView = (TextView) item
					.findViewById(R.id.txtItemDesc);
			descView.setVisibility(description != null ? View.VISIBLE : View.GONE);
			if (description == null) {
				descView.setText("");
			} else {
				descView.setText(description);
			}
			
			final ImageView checkView = (ImageView) item
					.findViewById(R.id.imgItemCheck);
			checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
			
			final ImageView arrowView = (ImageView) item
					.findViewById(R.id.imgItemArrow);
			arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
			
			// Added to the list only after all its views are set, unlike the other helpers.
			list.addView(item);
			
			item.findViewById(R.id.clickableArea).setOnClickListener(listener);
		}
	}
	
	
	
	//
	//-------------------------------------------
	public static class BatteryType {
		
		/**
		 * The name is set as given with no null check; only the description line hides when null.
		 */
		public static void addItem(Context context, ViewGroup list,
				String name, String description,
				boolean isSelected, ImageView iconView, View.OnClickListener listener)
		{
			// create user interface for the new item and add to list
			// the item is comprised of two text items, a check icon
			// and an optional icon
			final View item = View.inflate(context, R.layout.list_item_battery_type, null);
			
			item.setBackgroundColor(isSelected ? Color.rgb(207, 207, 206) : context
					.getResources().getColor(R.color.calculate_list_button_background));
			
			list.addView(item);
			
			((TextView)item.findViewById(R.id.txtItemText)).setText(name);
			
			// set properties, show, hide, etc.
			final TextView descView = (TextView) item
					.findViewById(R.id.txtItemSubText);
			descView.setVisibility(description != null ? View.VISIBLE : View.GONE);
			if (description == null) {
				descView.setText("");
			} else {
				descView.setText(description);
			}
			
			final ImageView checkView = (ImageView) item
					.findViewById(R.id.imgItemCheck);
			checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
			
			ViewGroup iconArea = (ViewGroup) item.findViewById(R.id.vgrItemIcon);
			// A view can have only one parent, so iconView must not already be attached elsewhere
			// or addView throws.
			if (iconView != null) iconArea.addView(iconView);
			
			item.findViewById(R.id.clickableArea).setOnClickListener(listener);
		}
	}
	
	
	
	//
	//-------------------------------------------
	public static class RelubricationData
	{
	    /**
	     * One label/value row: label goes to the first text and value to the second, both set as
	     * given.
	     */
	    public static void addItem(Context context, ViewGroup list, String label, String value)
	    {
	        // create user interface for the new item and add to list
	        // the item is comprised of two text items
	        final View item = View.inflate(context, R.layout.list_item_relubrication_data, null);
	        
	        list.addView(item);
	     
	        // set properties, show, hide, etc.
	        final TextView labelView = (TextView)item.findViewById(R.id.txtItemText1);
	        labelView.setText(label);
	        
	        final TextView valueView = (TextView)item.findViewById(R.id.txtItemText2); 
	        valueView.setText(value);
	    }
	}
	
	
	
	//
	//-------------------------------------------
	public static class Relubrication
	{
        /**
         * Adds a selectable row with check, info icon and arrow flags plus click, long-press and
         * info handlers.
         */
        public static void addItem(Context context, ViewGroup list, String name, String description,
        		boolean isEnabled, boolean isSelected,
        		boolean isInfoVisible, boolean isArrowVisible,
                View.OnClickListener listener,
                View.OnLongClickListener longClickListener,
                View.OnClickListener infoListener)
        {

            // create user interface for the new item and add to list
            // the item is comprised of two text items, a check icon and an arrow - deactivated or hidden for a particular object
            final View item = View.inflate(context, R.layout.list_item_relubrication, null);

            item.setBackgroundColor(isSelected ? Color.rgb(207, 207, 206) : context.getResources().getColor(R.color.calculate_list_button_background));
            
        	list.addView(item);
            
            // set properties, show, hide, etc.
            
            final TextView nameView = (TextView)item.findViewById(R.id.txtItemText);
            nameView.setVisibility(name != null ? View.VISIBLE : View.GONE);
            // Disabled rows stay visible but in grey.
            nameView.setTextColor(isEnabled ? Color.BLACK : Color.GRAY);
            if (name == null) nameView.setText(""); else nameView.setText(name);
            
            final TextView descView = (TextView)item.findViewById(R.id.txtItemSubText); 
            descView.setVisibility(description != null ? View.VISIBLE : View.GONE);
            if (description == null) descView.setText(""); else descView.setText(description);
            
            final ImageView checkView = (ImageView)item.findViewById(R.id.imgItemCheck);
            checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            
            final ImageView arrowView = (ImageView)item.findViewById(R.id.imgItemNext);
            arrowView.setVisibility(isArrowVisible ?  View.VISIBLE : View.GONE);
            
            final ImageView infoView = (ImageView)item.findViewById(R.id.imgItemInfo);
            infoView.setVisibility(isInfoVisible ? View.VISIBLE : View.GONE);
            // The info handler is set even when the icon is hidden; a GONE view receives no
            // clicks.
            infoView.setOnClickListener(infoListener);
            
            // disabled items take no clicks
            final View clickableArea = item.findViewById(R.id.clickableArea);
            // null removes any click handler, so a disabled row ignores taps.
            clickableArea.setOnClickListener(isEnabled ? listener : null);
            
            // The long-press handler is attached for disabled rows too.
            clickableArea.setOnLongClickListener(longClickListener);
            
	    }
	}
}
