/*
 * Backs an expandable list of group titles, each with a check image, whose children are text items
 * with a share icon. Group check states live in checkedStates, keyed by the group position as a
 * decimal string. The constructor seeds them from the "tagfilter" preference, the checkbox click
 * and setAllChecked change them, and callers read the map through getCheckedStates. The adapter
 * reads that preference but never writes it back. Row views are recycled through holder objects
 * kept in each view's tag.
 */
package app.bible;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tc.engsoft.bibleproverbs.R;

public class TagFilterAdapter extends BaseExpandableListAdapter {

	private Context context = null;
	private List<String> groups = null;
	private List<List<String>> children = null;
	/**
	 * Keys run from "0" to "n-1" for n groups. getGroupView unboxes the stored value, so a
	 * position without an entry would throw there.
	 */
	protected Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
	
	SharedPreferences prefs;
	
    class ChildViewHolder {
    	public TextView title;
        public ImageView shareIcon;        
    }
    class GroupViewHolder {	    
		public TextView title;
	    public ImageView icon;	    
	    public ImageView checkbox;
    }
    public TagFilterAdapter(Context context, List<String> groups, List<List<String>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		prefs = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);		
	    // A group starts checked only if its index appears among the colon-separated entries of
	    // "tagfilter". With "0:2" and three groups, 0 and 2 start checked and 1 does not. A
	    // missing or empty preference splits to a single empty entry, so every group starts
	    // unchecked.
	    for(int i = 0; i < this.groups.size(); i++){
	    	checkedStates.put(Integer.toString(i), true);
	    	String key = "tagfilter";
	    	String[] filters = prefs.getString(key, "").split(":");	    	
	    	boolean exist = false;
	    	for(int j=0; j < filters.length; j++) {
	    		if (Integer.toString(i).equals(filters[j])) {
	    			exist = true;
	    		}
	    	}
	    	if (!exist) {
	    		checkedStates.put(Integer.toString(i), false);
	    	}
	    }
    }
    
    private void setChecked(int groupPosition, boolean isChecked) {
        checkedStates.put(Integer.toString(groupPosition), isChecked);
        
    }
	@Override
	public String getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        // A view is inflated only when no recycled one is given; on later binds the holder in its
        // tag replaces the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_item, null);
            childHolder = new ChildViewHolder();           
            childHolder.title = (TextView) convertView.findViewById(R.id.itemname_tv);           
            childHolder.shareIcon = (ImageView) convertView.findViewById(R.id.shareicon);
            convertView.setTag(childHolder);
        } else {
        	childHolder = (ChildViewHolder) convertView.getTag();
        }        
        childHolder.title.setText(children.get(groupPosition).get(childPosition));
        
        // The listener is replaced on every bind, so a recycled row shares the text of its current
        // position, not the one it was first built for.
        childHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);


                // The shared text is the child string, a blank line, then the share_from resource
                // text. It is sent as text/plain through a system chooser with no title.
                String quote = children.get(groupPosition).get(childPosition)
                                + "\n\n" + context.getResources().getText(R.string.share_from);


                sendIntent.putExtra(Intent.EXTRA_TEXT,  quote);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, null));
            }
        });
        
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	public Map<String, Boolean> getCheckedStates() {

		return checkedStates;
	}


	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
	   GroupViewHolder groupHolder;
	   if (convertView == null) {	       
	        convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group,null);
	        groupHolder = new GroupViewHolder();	               
		    groupHolder.checkbox = (ImageView)convertView.findViewById(R.id.group_checkbox);
	        groupHolder.title = (TextView) convertView.findViewById(R.id.groupname_tv);
	        groupHolder.icon = (ImageView)convertView.findViewById(R.id.group_img);	        
	        convertView.setTag(groupHolder);
  		} else {
	       groupHolder = (GroupViewHolder)convertView.getTag();
	    }	   
	   // The icon is set on every bind because a recycled view may still show the other image.
	   if(isExpanded) { 
		   groupHolder.icon.setImageResource(R.drawable.group_open);
	   }
	   else {
		   groupHolder.icon.setImageResource(R.drawable.group_close);
	   }
	     
	   groupHolder.title.setText(groups.get(groupPosition));
	    if (checkedStates.get(Integer.toString(groupPosition))) {
	    	groupHolder.checkbox.setImageResource(R.drawable.check);
	    } else {
	    	groupHolder.checkbox.setImageResource(R.drawable.uncheck);	
	    }
	    groupHolder.checkbox.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {	       	   			
	            // Toggles the stored state and swaps the image in place, so the row updates
	            // without the adapter notifying a data change.
	            if (checkedStates.get(Integer.toString(groupPosition))) {
	        		setChecked(groupPosition, false);
	        		groupHolder.checkbox.setImageResource(R.drawable.uncheck);
	        	} else {
	        		setChecked(groupPosition, true);
	        		groupHolder.checkbox.setImageResource(R.drawable.check);
	        	}	   	
	        }
	    });
		return convertView;
	}
	public void setAllChecked(boolean isChecked) {
		int i=0;
        // The entry set serves only to count entries while keys "0" up to count-1 are rewritten.
        // This covers every group because the constructor created exactly those keys. Replacing
        // existing keys during iteration is not a structural change, but adding a new key would
        // break the iterator.
        Set entrySet = checkedStates.entrySet();
        Iterator it = entrySet.iterator();

        while(it.hasNext()){
            it.next();
            checkedStates.put(Integer.toString(i), isChecked);
            i++;
        }
	}		
	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, and the adapter never reorders the group or child
		// lists.
		return true;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { 
		return true;
	}
}
